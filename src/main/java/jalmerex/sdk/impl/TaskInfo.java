/*
 * Describes one task received through a conch push and stored as a JCE struct. applyPushInfo
 * parses the push payload's semicolon-separated arguments into the fields; canUseNow, isActiveAt,
 * isExpired, matchesVersion and matchesTag are filters a caller can combine, and incrementUsage
 * and setLastOpenTime record use. usageCount and lastOpenTime are the changing state: canUseNow
 * may reset usageCount, and both are serialized so the quota survives a round trip.
 */
package jalmerex.sdk.impl;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.tmsdualcore.service.conch.ConchPushInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TaskInfo extends JceStruct{

	private String groupName = "";
	private int conchType = 0;
	private int kind = -1;
	private String description = "";
	private String tag = "";
	private String version = "";
	private int level = -1;
	/**
	 * Comma-separated hours of the day when the task may run, or -1 for any hour.
	 */
	private String hours = "";
	/**
	 * Above 0, uses allowed per day; below -1, one use every -quotaPerDay days; see canUseNow.
	 */
	private int quotaPerDay = 0;
	private String deadline = "";
	private String primaryUrl = "";//链接1
	private String secondaryUrl = "";//链接2
	private String extra = "";

	private int usageCount = 0;
	private long lastOpenTime = 0;

	private long taskId = 0;
	private int flags = 0;

	public TaskInfo(){}
	public String getGroupName() {
		return this.groupName;
	}

	public void setLastOpenTime(long time) {
		this.lastOpenTime = time;
	}

	// 从指令中获取参数
	public void applyPushInfo(ConchPushInfo conchPushInfo) {
		// taskId is set before decoding, so it changes even when argList comes back null and the
		// other fields stay as they were.
		this.taskId = conchPushInfo.mTaskId;
		int type = conchPushInfo.mConch.seq;
		ArgList argList = (ArgList)JceCodec.decode(conchPushInfo.mConch.payload, new ArgList(), false);
		if(argList != null && argList.args != null) {
			this.conchType = type;
			this.groupName = (String)argList.args.get(0);
			// Argument 1 is kind;description;tag;version, e.g. 3;news;t1;>=2.1.0 gives kind 3,
			// description news, tag t1 and version >=2.1.0; a non-numeric kind throws
			// NumberFormatException out of this method.
			String[] parts = ((String)argList.args.get(1)).split(";");
			this.kind = Integer.valueOf(parts[0]).intValue();
			if(parts.length > 1) {
				this.description = parts[1];
			}

			if(parts.length > 2) {
				this.tag = parts[2];
			}

			if(parts.length > 3) {
				this.version = parts[3];
			}

			if(argList.args.size() > 2) {
				// Argument 2 is level;hours;quota;deadline with an optional fifth flags part and
				// needs at least four parts; argument 3, primaryUrl;secondaryUrl, must then be
				// present too.
				parts = ((String)argList.args.get(2)).split(";");
				this.level = Integer.valueOf(parts[0]).intValue();
				this.hours = parts[1];
				this.quotaPerDay = Integer.valueOf(parts[2]).intValue();
				this.deadline = parts[3];
				if(parts.length > 4) {
					this.flags = Integer.valueOf(parts[4]).intValue();
				}

				parts = ((String)argList.args.get(3)).split(";");
				this.primaryUrl = parts[0];
				this.secondaryUrl = parts[1];
				if(argList.args.size()>4) {
					String thirdPickUrl = (String)argList.args.get(4);
					// A fifth argument is appended to secondaryUrl after a space unless it is
					// empty or NA.
					if(!TextUtils.isEmpty(thirdPickUrl) && !"NA".equalsIgnoreCase(thirdPickUrl)) {
						this.secondaryUrl += " " + thirdPickUrl;
					}
				}

				if(argList.args.size()>5) {
					this.extra = (String)argList.args.get(5);
				}
			}
		}
	}

	public boolean canUseNow(long now, long dayMs) {
		boolean usable = true;
		// A last open time later than now, as after the clock was set back, blocks use outright.
		if(this.lastOpenTime > now) {
			return false;
		} else {
			int maxUses = 0;
			int periodDays = 1;
			if(this.quotaPerDay > 0) {
				maxUses = this.quotaPerDay;
			} else if(this.quotaPerDay < -1) {
				periodDays = -this.quotaPerDay;
				maxUses = 1;
			}

			long todayStart = TimeUtils.startOfDay(now);
			long lastOpenDayStart = 0L;
			if(this.lastOpenTime > 0L) {
				lastOpenDayStart = TimeUtils.startOfDay(this.lastOpenTime);
			}

			// The count resets only when the two startOfDay values lie at least periodDays apart,
			// e.g. 3 days = 259200000 ms, and more than dayMs has passed since todayStart; a zero
			// lastOpenTime compares against 0 and so meets the day test.
			if(todayStart - lastOpenDayStart >= (long)periodDays * 24L * 3600L * 1000L && now - todayStart > dayMs) {
				this.usageCount = 0;
			}

			// With quotaPerDay 0 or -1, maxUses stays 0, so any usageCount of 0 or more returns
			// false.
			if(this.usageCount >= maxUses) {
				usable = false;
			}

			return usable;
		}
	}

	public boolean matchesVersion(String appVersion) {
		try {
			if(this.version.equals("0")) {
				return true;
			}

			// Parts may be split by dots or underscores. The app version needs two parts, a
			// missing patch counting as 0, and the requirement three; otherwise the result is
			// false. Example: >=2.10.0 rejects 2.9_5 because minor 9 < 10, and accepts 3.0.
			if(this.version.startsWith(">=")) {
				String[] actual = appVersion.split("[\\._]");
				String[] required = this.version.substring(2).split("[\\._]");
				if(actual.length >= 2 && required.length >= 3) {
					int actualMajor = Integer.valueOf(actual[0]).intValue();
					int actualMinor = Integer.valueOf(actual[1]).intValue();
					int actualPatch = 0;
					if(actual.length >= 3) {
						actualPatch = Integer.valueOf(actual[2]).intValue();
					}

					int requiredMajor = Integer.valueOf(required[0]).intValue();
					int requiredMinor = Integer.valueOf(required[1]).intValue();
					int requiredPatch = Integer.valueOf(required[2]).intValue();
					return actualMajor > requiredMajor || actualMajor == requiredMajor && (actualMinor > requiredMinor || actualMinor == requiredMinor && actualPatch >= requiredPatch);
				}
			} else if(this.version.equalsIgnoreCase(appVersion)) {
				return true;
			}
		} catch (Throwable e) {
			return false;
		}

		return false;
	}

	public long getTaskId() {
		return this.taskId;
	}

	public boolean matchesTag(String tag) {
		return this.tag.equalsIgnoreCase(tag);
	}

	public boolean isActiveAt(long time) {
		boolean active = true;
		if(!"-1".equalsIgnoreCase(this.hours)) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			// Wrapping both sides in commas keeps hour 1 from matching 10 or 21: with hours
			// 8,9,20, hour 9 finds ,9, and passes while hour 2 fails. The hour comes from Calendar
			// in the default time zone.
			if(!(","+this.hours+",").contains(","+hour+",")) {
				active = false;
			}
		}
		return active;
	}

	public int getFlags() {
		return this.flags;
	}
	// 截止日期(yyyyMMdd)当天结束后视为过期，日期无法解析时也视为过期
	public boolean isExpired(long serverTime) {
		SimpleDateFormat dataFormat = null;
		Date currentDate = null;
		Date deadlineDate = null;
		boolean isExpired = false;
		try {
			currentDate = new Date(serverTime);
			dataFormat = new SimpleDateFormat("yyyyMMdd");
			deadlineDate = dataFormat.parse(this.deadline);
			// The parsed deadline is the start of that day in the default time zone, so adding
			// 86,400,000 ms moves the cutoff to the day's end.
			isExpired = currentDate.getTime() >= deadlineDate.getTime() + 24 * 3600 * 1000;
		} catch (Exception e) {
			Logger.log("Catfish", description+" isOutOfDate ? true, deadline: " + deadline + ", err: " + e.getMessage());
			isExpired = true;
		}

		return isExpired;
	}

	public int getKind() {
		return this.kind;
	}

	public String getDescription() {
		return description;
	}

	public int getLevel() {
		return this.level;
	}

	public String getPrimaryUrl() {
		return this.primaryUrl;
	}

	public String getSecondaryUrl() {
		return this.secondaryUrl;
	}

	public void incrementUsage() {
		++this.usageCount;
	}

	public JceStruct newInit() {
		return new TaskInfo();
	}

	/**
	 * Tags 0 to 11 are required; 12 to 16 are optional and keep the current value when absent,
	 * matching writeTo, which omits them at their defaults.
	 */
	public void readFrom(JceInputStream inputStream) {
		this.groupName = inputStream.readString(0, true);
		this.conchType = inputStream.read(this.conchType, 1, true);
		this.kind = inputStream.read(this.kind, 2, true);
		this.description = inputStream.readString(3, true);
		this.tag = inputStream.readString(4, true);
		this.version = inputStream.readString(5, true);
		this.level = inputStream.read(this.level, 6, true);
		this.hours = inputStream.readString(7, true);
		this.quotaPerDay = inputStream.read(this.quotaPerDay, 8, true);
		this.deadline = inputStream.readString(9, true);
		this.primaryUrl = inputStream.readString(10, true);
		this.secondaryUrl = inputStream.readString(11, true);
		this.extra = inputStream.readString(12, false);
		this.usageCount = inputStream.read(this.usageCount, 13, false);
		this.lastOpenTime = inputStream.read(this.lastOpenTime, 14, false);
		this.taskId = inputStream.read(this.taskId, 15, false);
		this.flags = inputStream.read(this.flags, 16, false);
	}

	public String toString() {
		return super.toString();
	}

	public void writeTo(JceOutputStream outputStream) {
		outputStream.write(this.groupName, 0);
		outputStream.write(this.conchType, 1);
		outputStream.write(this.kind, 2);
		outputStream.write(this.description, 3);
		outputStream.write(this.tag, 4);
		outputStream.write(this.version, 5);
		outputStream.write(this.level, 6);
		outputStream.write(this.hours, 7);
		outputStream.write(this.quotaPerDay, 8);
		outputStream.write(this.deadline, 9);
		outputStream.write(this.primaryUrl, 10);
		outputStream.write(this.secondaryUrl, 11);
		if(this.extra != null) {
			outputStream.write(this.extra, 12);
		}

		if(this.usageCount != 0) {
			outputStream.write(this.usageCount, 13);
		}

		if(this.lastOpenTime != 0L) {
			outputStream.write(this.lastOpenTime, 14);
		}

		if(this.taskId != 0L) {
			outputStream.write(this.taskId, 15);
		}

		if(this.flags != 0) {
			outputStream.write(this.flags, 16);
		}

	}
}

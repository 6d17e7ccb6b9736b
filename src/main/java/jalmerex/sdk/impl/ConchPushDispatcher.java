/*
 * Applies cloud pushes to local settings. For each live push that has a command and no revoke
 * info, the command number picks a case. That case decodes the payload into a list of strings and
 * writes chosen entries into the AccountManager or ConfigStore singletons, or into PushStore. It
 * then acknowledges the push through the owner's reporter. A list shorter than the case's minimum
 * is reported with a final argument of 2 and nothing is written, while a handled push is reported
 * with 1. Commands without a case go to the host's outer callback when one is registered.
 */
package jalmerex.sdk.impl;

import android.text.TextUtils;

import com.tencent.tmsdualcore.service.conch.ConchPushInfo;
import com.tencent.tmsdualcore.service.conch.IConchPushListener;

import pelmelix.common.TMDUALSDKContext;

class ConchPushDispatcher extends IConchPushListener {
    /**
     * Only its reporter is used here, to acknowledge each push with the task id, task sequence
     * number, command and command sequence.
     */
    final CloudConfig owner;

    ConchPushDispatcher(CloudConfig cloudConfig) {
        this.owner = cloudConfig;
    }

    /**
     * Cached pushes are dropped without a report; only onRecvPush applies settings.
     */
    @Override
    public void onRecvCache(ConchPushInfo info) {
    }

    @Override
    public void onRecvPush(ConchPushInfo pushInfo) {
        // A null push, or one without a command object, is ignored without any report.
        if (pushInfo != null && pushInfo.mConch != null) {
            ArgList argsS;
            // Decoding, the String casts on list elements and the unguarded number parses below
            // can all throw. The catch at the bottom swallows any Throwable, so such a push ends
            // without a report and keeps whatever writes were made before the failure.
            try {
                String strValue;
                String strValue2;
                // A push carrying revoke info skips the whole switch and is neither applied nor
                // reported.
                if (pushInfo.mRevokeInfo == null) {
                    switch (pushInfo.mConch.cmd) {
                        case 6028:
                            // Each case decodes into a fresh ArgList; a null result, a null list
                            // and an empty list are all treated as a rejected payload.
                            argsS = (ArgList) JceCodec.decode(pushInfo.mConch.payload, new ArgList(), false);
                            if (argsS == null || argsS.args == null || argsS.args.size() == 0) {
                                // A final argument of 2 marks the payload as rejected; the handled
                                // paths below pass 1 instead, after the same four identifiers.
                                this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 2);
                                return;
                            }
                            // Only the first element is used, and it is passed on unchecked, so an
                            // empty string still replaces the stored token.
                            String kcfTk = (String) argsS.args.get(0);
                            AccountManager.getInstance().setToken(kcfTk);
                            this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 1);
                            return;
                        case 6032:
                            argsS = (ArgList) JceCodec.decode(pushInfo.mConch.payload, new ArgList(), false);
                            if (argsS == null || argsS.args == null || argsS.args.size() == 0) {
                                this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 2);
                                return;
                            }
                            // Index 0 is guaranteed by the size check, but an empty value is
                            // skipped rather than stored.
                            String fuid = (String) argsS.args.get(0);
                            if (!TextUtils.isEmpty(fuid)) {
                                AccountManager.getInstance().setAccount(fuid);
                            }
                            // Indexes 1 and 2 are optional, and each is stored only when present
                            // and non-empty. A two-element list therefore updates the account and
                            // the token and leaves the stored tup as it was.
                            if (argsS.args.size() >= 2) {
                                String tk = (String) argsS.args.get(1);
                                if (!TextUtils.isEmpty(tk)) {
                                    ConfigStore.getInstance().setKcfTk(tk);
                                }
                            }
                            if (argsS.args.size() >= 3) {
                                String tup = (String) argsS.args.get(2);
                                if (!TextUtils.isEmpty(tup)) {
                                    ConfigStore.getInstance().setKcfTup(tup);
                                }
                            }
                            this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 1);
                            return;
                        case 6034:
                            argsS = (ArgList) JceCodec.decode(pushInfo.mConch.payload, new ArgList(), false);
                            // Both values are required, hence the minimum of two instead of one.
                            if (argsS == null || argsS.args == null || argsS.args.size() < 2) {
                                this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 2);
                                return;
                            }
                            String mncFail = (String) argsS.args.get(0);
                            String mncFailPolicy = (String) argsS.args.get(1);
                            // The fail string is stored as it arrives, even when empty.
                            ConfigStore.getInstance().setMncFail(mncFail);
                            // A non-numeric policy such as "x" throws here and is swallowed
                            // locally, so the fail string stays stored and the push is still
                            // reported with 1.
                            try {
                                ConfigStore.getInstance().setMncFailPolicy(Integer.parseInt(mncFailPolicy));
                            } catch (Exception e) {
                            }
                            this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 1);
                            return;
                        case 6039:
                            argsS = (ArgList) JceCodec.decode(pushInfo.mConch.payload, new ArgList(), false);
                            // Indexes 0 to 4 are required; 5, 6 and 7 are optional and each is
                            // checked separately below.
                            if (argsS == null || argsS.args == null || argsS.args.size() < 5) {
                                this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 2);
                                return;
                            }
                            // The five required values go, in order, to uid A, uid B, the
                            // nickname, time A and time B.
                            String uid1Str = (String) argsS.args.get(0);
                            String uid2Str = (String) argsS.args.get(1);
                            String nickname = (String) argsS.args.get(2);
                            String frequencyStr = (String) argsS.args.get(3);
                            String timeStr = (String) argsS.args.get(4);
                            // Each numeric field has its own try, so a bad number skips only that
                            // field. For example, with "12" and "abc" as the first two values, uid
                            // A becomes 12, uid B keeps its old value and the remaining fields are
                            // still applied.
                            if (!TextUtils.isEmpty(uid1Str)) {
                                try {
                                    AccountManager.getInstance().setUidA(Long.parseLong(uid1Str));
                                } catch (Exception e) {
                                }
                            }
                            if (!TextUtils.isEmpty(uid2Str)) {
                                try {
                                    AccountManager.getInstance().setUidB(Long.parseLong(uid2Str));
                                } catch (Exception e2) {
                                }
                            }
                            // The nickname is stored as text, with no parsing.
                            if (!TextUtils.isEmpty(nickname)) {
                                AccountManager.getInstance().setNickname(nickname);
                            }
                            if (!TextUtils.isEmpty(frequencyStr)) {
                                try {
                                    AccountManager.getInstance().setTimeA(Long.parseLong(frequencyStr));
                                } catch (Exception e3) {
                                }
                            }
                            if (!TextUtils.isEmpty(timeStr)) {
                                try {
                                    AccountManager.getInstance().setTimeB(Long.parseLong(timeStr));
                                } catch (Exception e4) {
                                }
                            }
                            // A size of 6 means index 5 exists, and a size of 7 adds the threshold
                            // at index 6; a bad number in either is swallowed and the push still
                            // reports 1.
                            if (argsS.args.size() >= 6) {
                                String interval = (String) argsS.args.get(5);
                                if (!TextUtils.isEmpty(interval)) {
                                    try {
                                        ConfigStore.getInstance().setNpLcInterval(Long.parseLong(interval));
                                    } catch (Exception e5) {
                                    }
                                }
                            }
                            if (argsS.args.size() >= 7) {
                                String threshold = (String) argsS.args.get(6);
                                if (!TextUtils.isEmpty(threshold)) {
                                    try {
                                        ConfigStore.getInstance().setNpReportThreshold(Integer.parseInt(threshold));
                                    } catch (Exception e6) {
                                    }
                                }
                            }
                            // "> 7" is the same test as ">= 8": the switch string at index 7 is
                            // present.
                            if (argsS.args.size() > 7) {
                                String npSwitches = (String) argsS.args.get(7);
                                if (!TextUtils.isEmpty(npSwitches)) {
                                    // The switch string is split on ";". The first part sets the
                                    // upload switch and the second, when present, sets the wifi
                                    // guard; for example, "1;0" turns upload on and the guard off.
                                    // Only the exact string "1" counts as true.
                                    String[] switchStrs = npSwitches.split(";");
                                    ConfigStore.getInstance().setNpUploadSwitch("1".equals(switchStrs[0]));
                                    if (switchStrs.length > 1) {
                                        ConfigStore.getInstance().setNpWifiGuard("1".equals(switchStrs[1]));
                                    }
                                }
                            }
                            this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 1);
                            return;
                        case 6040:
                            argsS = (ArgList) JceCodec.decode(pushInfo.mConch.payload, new ArgList(), false);
                            // Three values are required; a fourth, read just below, is optional.
                            if (argsS == null || argsS.args == null || argsS.args.size() < 3) {
                                this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 2);
                                return;
                            }
                            String npNea = (String) argsS.args.get(0);
                            String npWifi = (String) argsS.args.get(1);
                            String npWifiDrop = (String) argsS.args.get(2);
                            // the fourth value is optional
                            String npDuration = argsS.args.size() > 3 ? (String) argsS.args.get(3) : null;
                            // These parses have no local try. A non-numeric first value throws
                            // before any field is written, and a bad fourth value throws after the
                            // first three are stored; in both cases no report is sent.
                            if (!TextUtils.isEmpty(npNea)) {
                                AccountManager.getInstance().setCountA(Long.parseLong(npNea));
                            }
                            if (!TextUtils.isEmpty(npWifi)) {
                                AccountManager.getInstance().setTag(npWifi);
                            }
                            if (!TextUtils.isEmpty(npWifiDrop)) {
                                // Only the exact string "1" sets the flag true; any other
                                // non-empty value, such as "0" or "true", sets it false.
                                AccountManager.getInstance().setFlagC("1".equals(npWifiDrop));
                            }
                            if (!TextUtils.isEmpty(npDuration)) {
                                AccountManager.getInstance().setCountB(Long.parseLong(npDuration));
                            }
                            this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 1);
                            return;
                        case 6041:
                            argsS = (ArgList) JceCodec.decode(pushInfo.mConch.payload, new ArgList(), false);
                            // The clear flag and the enable flag are required; indexes 2 to 4 are
                            // optional.
                            if (argsS == null || argsS.args == null || argsS.args.size() < 2) {
                                this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 2);
                                return;
                            }
                            String cleanRecord = (String) argsS.args.get(0);
                            String enableFlag = (String) argsS.args.get(1);
                            // When the first value is "1", every slot field is reset: numbers to 0
                            // or -1 and text to null. The reset runs before the enable flags are
                            // applied, so one push can both clear the record and switch the slot
                            // on.
                            if (!TextUtils.isEmpty(cleanRecord) && "1".equals(cleanRecord)) {
                                AccountManager.getInstance().setSlotA(0L);
                                AccountManager.getInstance().setSlotB(-1);
                                AccountManager.getInstance().setSlotName(null);
                                AccountManager.getInstance().setSlotTime(0L);
                                AccountManager.getInstance().setSlotC(-1);
                                AccountManager.getInstance().setSlotLabel(null);
                                AccountManager.getInstance().setSlotIndex(-1);
                                AccountManager.getInstance().setSlotKey(null);
                                AccountManager.getInstance().setSlotExtra(null);
                            }
                            if (!TextUtils.isEmpty(enableFlag)) {
                                // "1" turns the slot on and any other non-empty value turns it
                                // off; an empty value leaves it unchanged.
                                AccountManager.getInstance().setSlotOn("1".equals(enableFlag));
                            }
                            if (argsS.args.size() >= 3) {
                                String cloudEnable = (String) argsS.args.get(2);
                                if (!TextUtils.isEmpty(cloudEnable)) {
                                    AccountManager.getInstance().setSlotEnabled("1".equals(cloudEnable));
                                }
                            }
                            // The control time has its own try, so a bad number leaves the value
                            // read by getClearCtrIntervalC unchanged and the push still reports 1.
                            if (argsS.args.size() >= 4) {
                                String controlTime = (String) argsS.args.get(3);
                                if (!TextUtils.isEmpty(controlTime)) {
                                    try {
                                        ConfigStore.getInstance().setClearCtrIntervalC(Long.parseLong(controlTime));
                                    } catch (Exception e7) {
                                    }
                                }
                            }
                            if (argsS.args.size() >= 5) {
                                String controlMode = (String) argsS.args.get(4);
                                if (!TextUtils.isEmpty(controlMode)) {
                                    try {
                                        // Passing true writes the cloud-side key, which
                                        // isCloudControlEnabled reads ahead of the local one.
                                        ConfigStore.getInstance().setCloudControlMode(true, "1".equals(controlMode));
                                    } catch (Exception e8) {
                                    }
                                }
                            }
                            this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 1);
                            return;

                        case 6047:
                            argsS = (ArgList) JceCodec.decode(pushInfo.mConch.payload, new ArgList(), false);
                            // All five values are required here; none is optional.
                            if (argsS == null || argsS.args == null || argsS.args.size() < 5) {
                                this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 2);
                                return;
                            }
                            String drs = (String) argsS.args.get(0);
                            String drSn = (String) argsS.args.get(1);
                            String drSs = (String) argsS.args.get(2);
                            String driStr = (String) argsS.args.get(3);
                            String drCito = (String) argsS.args.get(4);
                            // Each boolean is true only for "1", and an empty string leaves the
                            // stored value unchanged.
                            if (!TextUtils.isEmpty(drs)) {
                                ConfigStore.getInstance().setDrs("1".equals(drs));
                            }
                            if (!TextUtils.isEmpty(drSn)) {
                                ConfigStore.getInstance().setDrSn("1".equals(drSn));
                            }
                            if (!TextUtils.isEmpty(drSs)) {
                                ConfigStore.getInstance().setDrSs("1".equals(drSs));
                            }
                            if (!TextUtils.isEmpty(driStr)) {
                                // The value is parsed as an int and then widened. A value outside
                                // int range, such as "3000000000", therefore throws even though
                                // the setter takes a long; the last field is then not written and
                                // no report is sent.
                                ConfigStore.getInstance().setDriInterval((long) Integer.parseInt(driStr));
                            }
                            if (!TextUtils.isEmpty(drCito)) {
                                ConfigStore.getInstance().setDrCito("1".equals(drCito));
                            }
                            this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 1);
                            return;
                        case 6048:
                            argsS = (ArgList) JceCodec.decode(pushInfo.mConch.payload, new ArgList(), false);
                            // Four values are required: an interval and a text value for each of
                            // two settings.
                            if (argsS == null || argsS.args == null || argsS.args.size() < 4) {
                                this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 2);
                                return;
                            }
                            String npRI = (String) argsS.args.get(0);
                            String npRPC = (String) argsS.args.get(1);
                            String kcRI = (String) argsS.args.get(2);
                            String kcRPC = (String) argsS.args.get(3);
                            // The intervals parse without a local try, so a bad number stops
                            // processing at that point, after any earlier writes.
                            if (!TextUtils.isEmpty(npRI)) {
                                ConfigStore.getInstance().setNpRInterval(Long.parseLong(npRI));
                            }
                            if (!TextUtils.isEmpty(npRPC)) {
                                ConfigStore.getInstance().setNpRpc(npRPC);
                            }
                            if (!TextUtils.isEmpty(kcRI)) {
                                ConfigStore.getInstance().setKcRInterval(Long.parseLong(kcRI));
                            }
                            if (!TextUtils.isEmpty(kcRPC)) {
                                ConfigStore.getInstance().setKcRpc(kcRPC);
                            }
                            this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 1);
                            return;
                        case 6050:
                            argsS = (ArgList) JceCodec.decode(pushInfo.mConch.payload, new ArgList(), false);
                            // Three intervals are required, written in order by setAFInterval,
                            // setAFREInterval and setAFSInterval.
                            if (argsS == null || argsS.args == null || argsS.args.size() < 3) {
                                this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 2);
                                return;
                            }
                            String frequency = (String) argsS.args.get(0);
                            String backFrequency = (String) argsS.args.get(1);
                            String scheduledFrequency = (String) argsS.args.get(2);
                            if (!TextUtils.isEmpty(frequency)) {
                                ConfigStore.getInstance().setAFInterval(Long.parseLong(frequency));
                            }
                            if (!TextUtils.isEmpty(backFrequency)) {
                                ConfigStore.getInstance().setAFREInterval(Long.parseLong(backFrequency));
                            }
                            if (!TextUtils.isEmpty(scheduledFrequency)) {
                                ConfigStore.getInstance().setAFSInterval(Long.parseLong(scheduledFrequency));
                            }
                            this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 1);
                            return;
                        case 6169:
                            argsS = (ArgList) JceCodec.decode(pushInfo.mConch.payload, new ArgList(), false);
                            if (argsS == null || argsS.args == null || argsS.args.size() == 0) {
                                this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 2);
                                return;
                            }
                            // The whole decoded list is handed over as it is; only the non-empty
                            // check above guards it.
                            PushStore.getInstance().save(argsS.args);
                            this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 1);
                            return;
                        case 6200:
                            argsS = (ArgList) JceCodec.decode(pushInfo.mConch.payload, new ArgList(), false);
                            if (argsS == null || argsS.args == null || argsS.args.size() == 0) {
                                this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 2);
                                return;
                            }
                            // These locals are declared at the top of the try block but used only
                            // by this case.
                            strValue = (String) argsS.args.get(0);
                            // The second value is optional. When absent it is null, which
                            // TextUtils.isEmpty treats as empty, so point B is left unchanged.
                            strValue2 = argsS.args.size() > 1 ? (String) argsS.args.get(1) : null;
                            if (!TextUtils.isEmpty(strValue)) {
                                AccountManager.getInstance().setPointA(Long.parseLong(strValue));
                            }
                            if (!TextUtils.isEmpty(strValue2)) {
                                AccountManager.getInstance().setPointB(Long.parseLong(strValue2));
                            }
                            this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 1);
                            return;
                        case 962:
                            argsS = (ArgList) JceCodec.decode(pushInfo.mConch.payload, new ArgList(), false);
                            if (argsS == null || argsS.args == null || argsS.args.size() == 0) {
                                this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 2);
                                return;
                            }
                            // There is no empty check here: an empty or non-numeric first value
                            // throws, and the push goes unreported.
                            AccountManager.getInstance().setRegion(Integer.parseInt((String) argsS.args.get(0)));
                            this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 1);
                            return;
                        case 2061:
                            argsS = (ArgList) JceCodec.decode(pushInfo.mConch.payload, new ArgList(), false);
                            if (argsS == null || argsS.args == null || argsS.args.size() == 0) {
                                this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 2);
                                return;
                            }
                            // Only index 0 is required; indexes 1, 2, 4 and 7 are each read only
                            // when the list is long enough to hold them.
                            String switchFlag = (String) argsS.args.get(0);
                            if (!TextUtils.isEmpty(switchFlag)) {
                                AccountManager.getInstance().setEnabled("1".equals(switchFlag));
                            }
                            if (argsS.args.size() > 1) {
                                String lucConfig = (String) argsS.args.get(1);
                                if (!TextUtils.isEmpty(lucConfig)) {
                                    ConfigStore.getInstance().setLuc(lucConfig);
                                }
                            }
                            if (argsS.args.size() > 2) {
                                String lastSyncTime = (String) argsS.args.get(2);
                                if (!TextUtils.isEmpty(lastSyncTime)) {
                                    AccountManager.getInstance().setLastSyncTime(Long.parseLong(lastSyncTime));
                                }
                            }
                            // "size() > 4" guarantees that index 4 exists; with exactly four
                            // elements, the notify flag is left as it was.
                            if (argsS.args.size() > 4) {
                                String reportFlag = (String) argsS.args.get(4);
                                if (!TextUtils.isEmpty(reportFlag)) {
                                    AccountManager.getInstance().setNotifyEnabled("1".equals(reportFlag));
                                }
                            }
                            // The eighth value, at index 7, sets the interval that getArInterval
                            // returns instead of its default.
                            if (argsS.args.size() > 7) {
                                String androidReportTime = (String) argsS.args.get(7);
                                if (!TextUtils.isEmpty(androidReportTime)) {
                                    ConfigStore.getInstance().setArInterval(Long.parseLong(androidReportTime));
                                }
                            }
                            this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 1);
                            return;
                        case 2071:
                            argsS = (ArgList) JceCodec.decode(pushInfo.mConch.payload, new ArgList(), false);
                            if (argsS == null || argsS.args == null || argsS.args.size() == 0) {
                                this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 2);
                                return;
                            }
                            // Each level has its own try, so a bad first level still lets the
                            // second be applied, and the push still reports 1.
                            try {
                                String levelAName = (String) argsS.args.get(0);
                                if (!TextUtils.isEmpty(levelAName)) {
                                    AccountManager.getInstance().setLevelA(Integer.parseInt(levelAName));
                                }
                            } catch (Exception e9) {
                            }
                            try {
                                if (argsS.args.size() > 1) {
                                    String levelBName = (String) argsS.args.get(1);
                                    if (!TextUtils.isEmpty(levelBName)) {
                                        AccountManager.getInstance().setLevelB(Integer.parseInt(levelBName));
                                    }
                                }
                            } catch (Exception e10) {
                            }
                            this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 1);
                            return;
                        default:
                            // commands not handled here go to the host's cloud callback, if any
                            if (TMDUALSDKContext.getCloudOuterCallback() != null) {
                                // Decoding happens only after a callback is found, so with no
                                // callback the push is dropped undecoded and unreported.
                                ArgList argsS2 = (ArgList) JceCodec.decode(pushInfo.mConch.payload, new ArgList(), false);
                                if (argsS2 == null || argsS2.args == null || argsS2.args.size() == 0) {
                                    this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 2);
                                    return;
                                }
                                // When the command has no extra object, the callback receives -1
                                // as the extra value.
                                long extraValue = pushInfo.mConch.extra != null ? pushInfo.mConch.extra.value : -1L;
                                // The callback's return value picks the report: true gives 1 and
                                // false gives 2.
                                if (TMDUALSDKContext.getCloudOuterCallback().accept(pushInfo.mConch.cmd, extraValue, argsS2.args)) {
                                    this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 1);
                                } else {
                                    this.owner.reporter.report(pushInfo.mTaskId, pushInfo.mTaskSeqno, pushInfo.mConch.cmd, pushInfo.mConch.seq, 3, 2);
                                }
                            }
                            // Only the default case reaches this break; every handled case returns
                            // directly.
                            break;
                    }
                }
            } catch (Throwable th) {
            }
        }
    }
}

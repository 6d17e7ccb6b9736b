/*
 * Part of the stand-in for the maker's cloud backend, which is not rebuilt: a small test server
 * of this project's own (see SharkStandInServer). Not the maker's code.
 *
 * The data file is java.util.Properties text:
 *   guids = g-0001, g-0002            handed out in order, one per new device (then g-auto-<n>)
 *   plan.<number> = <productCode>     a number that holds the plan
 *   imsi.<imsi> = <number>            the number of a SIM, for checks without a line number
 *   solution.<model>.<adapterId> = <modelId>,<solutionId>,<newCondId> | <key>=<type>:<value> | ...
 *                                     type: int, boolean, string, or int[]/boolean[]/string[]
 *                                     with the values joined by ';'
 *   config.<key> = <value>            config items
 *   push.<n> = <cmd> | <arg1> | ...   pushes waiting for a device, each handed out once
 *   sync.value = <value>              the value a sync gets back
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

import jalmerex.sdk.impl.AdapterEntity;
import jalmerex.sdk.impl.ArgList;
import jalmerex.sdk.impl.CloudItem;
import jalmerex.sdk.impl.CloudItemList;
import jalmerex.sdk.impl.CloudSolution;
import jalmerex.sdk.impl.ConfigItem;
import jalmerex.sdk.impl.ConfigItemList;
import jalmerex.sdk.impl.DeviceIdentity;
import jalmerex.sdk.impl.JceCodec;
import jalmerex.sdk.impl.KeyResponse;
import jalmerex.sdk.impl.ServerInfo;
import jalmerex.sdk.impl.ServerReply;
import jalmerex.sdk.impl.SmsVerifyRequest;
import jalmerex.sdk.impl.SolutionParam;
import jalmerex.sdk.impl.SolutionParams;
import jalmerex.sdk.impl.StringList;
import jalmerex.sdk.impl.TextWrapper;
import jalmerex.sdk.impl.WangCardResponse;

/**
 * The stand-in's answers: each reply struct computed from the request and the data file.
 */
final class StandInData {
	private final Properties data;
	private final List<String> guids = new ArrayList<String>();
	private final Map<String, String> guidByDevice = new HashMap<String, String>();
	private final TreeMap<Integer, String> pushes = new TreeMap<Integer, String>();
	private final int timestamp = (int) (System.currentTimeMillis() / 1000L);
	private int handedOut;

	StandInData(Properties data) {
		this.data = data;
		for (String guid : data.getProperty("guids", "").split(",")) {
			if (guid.trim().length() > 0) {
				guids.add(guid.trim());
			}
		}
		for (String key : data.stringPropertyNames()) {
			if (key.startsWith("push.")) {
				pushes.put(Integer.valueOf(key.substring(5)), data.getProperty(key));
			}
		}
	}

	/**
	 * cmd 1: a known device (by deviceId, else IMEI) gets its own guid back, a new one the next.
	 */
	synchronized KeyResponse register(DeviceIdentity device) {
		String id = notEmpty(device.deviceId) ? device.deviceId : device.imei;
		String guid = notEmpty(id) ? guidByDevice.get(id) : null;
		if (guid == null) {
			handedOut++;
			guid = handedOut <= guids.size() ? guids.get(handedOut - 1) : "g-auto-" + handedOut;
			if (notEmpty(id)) {
				guidByDevice.put(id, guid);
			}
		}
		KeyResponse reply = new KeyResponse();
		reply.data = guid;
		reply.timeStamp = System.currentTimeMillis();
		return reply;
	}

	/**
	 * cmd 3010: the solution for the model in the request's label.
	 */
	CloudSolution solution(ServerInfo request) {
		String prefix = "solution." + request.label + ".";
		TreeMap<Integer, AdapterEntity> entities = new TreeMap<Integer, AdapterEntity>();
		for (String key : data.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				AdapterEntity entity = entity(Integer.parseInt(key.substring(prefix.length())), data.getProperty(key));
				entities.put(entity.adapterId, entity);
			}
		}
		CloudSolution reply = new CloudSolution();
		reply.entities = new ArrayList(entities.values());
		reply.timestamp = timestamp;
		return reply;
	}

	private static AdapterEntity entity(int adapterId, String text) {
		String[] parts = text.split("\\|");
		String[] ids = parts[0].split(",");
		AdapterEntity entity = new AdapterEntity();
		entity.adapterId = adapterId;
		entity.modelId = Integer.parseInt(ids[0].trim());
		entity.solutionId = Integer.parseInt(ids[1].trim());
		entity.newCondId = Integer.parseInt(ids[2].trim());
		SolutionParams params = new SolutionParams();
		params.params = new HashMap();
		for (int i = 1; i < parts.length; i++) {
			String part = parts[i].trim();
			int eq = part.indexOf('=');
			int colon = part.indexOf(':', eq);
			SolutionParam param = new SolutionParam();
			param.value = part.substring(eq + 1, colon).trim();
			if (param.value.endsWith("[]")) {
				param.value = param.value.substring(0, param.value.length() - 2);
				param.flag = 1;
			}
			param.extra = part.substring(colon + 1).trim();
			params.params.put(part.substring(0, eq).trim(), param);
		}
		entity.bytes = JceCodec.encode(params);
		return entity;
	}

	/**
	 * cmd 5001: the config items asked for; no keys asks for all.
	 */
	ConfigItemList config(StringList request) {
		ConfigItemList reply = new ConfigItemList();
		reply.items = new ArrayList();
		for (String key : new TreeSet<String>(data.stringPropertyNames())) {
			String name = key.startsWith("config.") ? key.substring(7) : null;
			if (name != null && (request.values == null || request.values.isEmpty() || request.values.contains(name))) {
				ConfigItem item = new ConfigItem();
				item.key = name;
				item.value = data.getProperty(key);
				item.timestamp = timestamp;
				reply.items.add(item);
			}
		}
		return reply;
	}

	/**
	 * cmd 5002: the waiting pushes whose cmd is asked for; each is handed out once.
	 */
	synchronized CloudItemList pushes(StringList request) {
		CloudItemList reply = new CloudItemList();
		reply.items = new ArrayList();
		for (Integer n : new ArrayList<Integer>(pushes.keySet())) {
			String[] parts = pushes.get(n).split("\\|");
			String cmd = parts[0].trim();
			if (request.values != null && request.values.contains(cmd)) {
				ArgList args = new ArgList();
				args.args = new ArrayList();
				for (int i = 1; i < parts.length; i++) {
					args.args.add(parts[i].trim());
				}
				CloudItem item = new CloudItem();
				item.taskId = n;
				item.taskSeqno = n;
				item.cmd = Integer.parseInt(cmd);
				item.seq = n;
				item.payload = JceCodec.encode(args);
				reply.items.add(item);
				pushes.remove(n);
			}
		}
		return reply;
	}

	/**
	 * cmd 5005: whether the number (or the SIM's number, by IMSI) holds the plan.
	 */
	WangCardResponse order(SmsVerifyRequest request) {
		WangCardResponse reply = new WangCardResponse();
		String number = notEmpty(request.phoneNumber) ? request.phoneNumber : data.getProperty("imsi." + request.imsi);
		if (!notEmpty(number)) {
			reply.ret = -2;
			reply.isWangCard = false;
			return reply;
		}
		String product = data.getProperty("plan." + number);
		reply.isWangCard = product != null;
		reply.productCode = product == null ? "" : product;
		reply.phoneNumber = number;
		return reply;
	}

	/**
	 * cmd 5006: the data file's sync value.
	 */
	ServerReply sync(TextWrapper request) {
		ServerReply reply = new ServerReply();
		reply.value = data.getProperty("sync.value", "");
		return reply;
	}

	private static boolean notEmpty(String s) {
		return s != null && s.length() > 0;
	}
}

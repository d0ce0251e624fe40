/*
 * Turns JSON response text into result objects, with Gson mapping fields and org.json walking the
 * envelope. getResponseData maps a whole string onto one caller-chosen class, falling back to a
 * default-constructed instance. getResponseNfcSgwData walks the "NfcSgw" array of action maps.
 * When the first map's ActionId starts with "VIEW", it walks the maps in that map's Body
 * "ActionMapList" instead. For each map the ActionId picks both the Body section to read and the
 * ResultData subclass to fill; header fields and the caller's token are then set, and the object
 * is added to one NfcSgwData under its ActionId. Failures stop the walk early, yet that container
 * is still returned.
 */
package com.fensatra.membership.smart.network.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.SMQ01Data;
import com.fensatra.membership.smart.network.data.SNoticeDetail;
import com.fensatra.membership.smart.network.data.TestKorData;
import com.fensatra.membership.smart.network.data.VAQ01Data;
import com.fensatra.membership.smart.network.data.VAQ06Data;
import com.fensatra.membership.smart.network.data.VAQ07Data;
import com.fensatra.membership.smart.network.data.VAQ08Data;
import com.fensatra.membership.smart.network.data.VAQ09Data;
import com.fensatra.membership.smart.network.data.VAQ11Data;
import com.fensatra.membership.smart.network.data.VAQ12Data;
import com.fensatra.membership.smart.network.data.VAW01Data;
import com.fensatra.membership.smart.network.data.VBQ01Data;
import com.fensatra.membership.smart.network.data.VBQ02Data;
import com.fensatra.membership.smart.network.data.VBQ03Data;
import com.fensatra.membership.smart.network.data.VBQ04Data;
import com.fensatra.membership.smart.network.data.VBQ05Data;
import com.fensatra.membership.smart.network.data.VBQ07Data;
import com.fensatra.membership.smart.network.data.VBQ08Data;
import com.fensatra.membership.smart.network.data.VBQ09Data;
import com.fensatra.membership.smart.network.data.VBQ10Data;
import com.fensatra.membership.smart.network.data.VBQ11Data;
import com.fensatra.membership.smart.network.data.VBQ12Data;
import com.fensatra.membership.smart.network.data.VBQ13Data;
import com.fensatra.membership.smart.network.data.VCA03Data;
import com.fensatra.membership.smart.network.data.VCA04Data;
import com.fensatra.membership.smart.network.data.VCA16Data;
import com.fensatra.membership.smart.network.data.VCQ02Data;
import com.fensatra.membership.smart.network.data.VCQ10Data;
import com.fensatra.membership.smart.network.data.VCQ12Data;
import com.fensatra.membership.smart.network.data.VCQ13Data;
import com.fensatra.membership.smart.network.data.VCQ15Data;
import com.fensatra.membership.smart.network.data.VCQ17Data;
import com.fensatra.membership.smart.network.data.VCQ20Data;
import com.fensatra.membership.smart.network.data.VCQ23Data;
import com.fensatra.membership.smart.network.data.VCQ24Data;
import com.fensatra.membership.smart.network.data.VCQ27Data;
import com.fensatra.membership.smart.network.data.VCS01Data;
import com.fensatra.membership.smart.network.data.VCS02Data;
import com.fensatra.membership.smart.network.data.VCS03Data;
import com.fensatra.membership.smart.network.data.VCS04Data;
import com.fensatra.membership.smart.network.data.VCS05Data;
import com.fensatra.membership.smart.network.data.VCS06Data;
import com.fensatra.membership.smart.network.data.VCS07Data;
import com.fensatra.membership.smart.network.data.VCS08Data;
import com.fensatra.membership.smart.network.data.VCS09Data;
import com.fensatra.membership.smart.network.data.VCS10Data;
import com.fensatra.membership.smart.network.data.VCS11Data;
import com.fensatra.membership.smart.network.data.VCU01Data;
import com.fensatra.membership.smart.network.data.VDQ01Data;
import com.fensatra.membership.smart.network.data.VDQ02Data;
import com.fensatra.membership.smart.network.data.VDQ03Data;
import com.fensatra.membership.smart.network.data.VDQ04Data;
import com.fensatra.membership.smart.network.data.VDQ06Data;
import com.fensatra.membership.smart.network.data.VDQ07Data;
import com.fensatra.membership.smart.network.data.VDQ08Data;
import com.fensatra.membership.smart.network.data.VEA01Data;
import com.fensatra.membership.smart.network.data.VEA02Data;
import com.fensatra.membership.smart.network.data.VEQ06Data;
import com.fensatra.membership.smart.network.data.VEQ07Data;
import com.fensatra.membership.smart.network.data.VEQ09Data;
import com.fensatra.membership.smart.network.data.VEQ10Data;
import com.fensatra.membership.smart.network.data.VEQ20Data;
import com.fensatra.membership.smart.network.data.VEQ21Data;
import com.fensatra.membership.smart.network.data.VGA20Data;
import com.fensatra.membership.smart.network.data.VGA30Data;
import com.fensatra.membership.smart.network.data.VGQ02Data;
import com.fensatra.membership.smart.network.data.VGQ03Data;
import com.fensatra.membership.smart.network.data.VGQ05Data;
import com.fensatra.membership.smart.network.data.VGQ06Data;
import com.fensatra.membership.smart.network.data.VGQ09Data;
import com.fensatra.membership.smart.network.data.VGQ10Data;
import com.fensatra.membership.smart.network.data.VGQ16Data;
import com.fensatra.membership.smart.network.data.VGQ17Data;
import com.fensatra.membership.smart.network.data.VGQ18Data;
import com.fensatra.membership.smart.network.data.VGQ19Data;
import com.fensatra.membership.smart.network.data.VGQ20Data;
import com.fensatra.membership.smart.network.data.VGQ21Data;
import com.fensatra.membership.smart.network.data.VGQ22Data;
import com.fensatra.membership.smart.network.data.VGQ23Data;
import com.fensatra.membership.smart.network.data.VGQ24Data;
import com.fensatra.membership.smart.network.data.VGQ25Data;
import com.fensatra.membership.smart.network.data.VGQ26Data;
import com.fensatra.membership.smart.network.data.VGQ27Data;
import com.fensatra.membership.smart.network.data.VGQ28Data;
import com.fensatra.membership.smart.network.data.VGQ30Data;
import com.fensatra.membership.smart.network.data.VGQ32Data;
import com.fensatra.membership.smart.network.data.VGQ40Data;
import com.fensatra.membership.smart.network.data.VGQ41Data;
import com.fensatra.membership.smart.network.data.VGQ51Data;
import com.fensatra.membership.smart.network.data.VGQ52Data;
import com.fensatra.membership.smart.network.data.VGQ53Data;
import com.fensatra.membership.smart.network.data.VGQ54Data;
import com.fensatra.membership.smart.network.data.VGQ55Data;
import com.fensatra.membership.smart.network.data.VGQ56Data;
import com.fensatra.membership.smart.network.data.VGQ57Data;
import com.fensatra.membership.smart.network.data.VGQ59Data;
import com.fensatra.membership.smart.network.data.VGQ60Data;
import com.fensatra.membership.smart.network.data.VGQ61Data;
import com.fensatra.membership.smart.network.data.VGQ62Data;
import com.fensatra.membership.smart.network.data.VGQ63Data;
import com.fensatra.membership.smart.network.data.VGQ64Data;
import com.fensatra.membership.smart.network.data.VGQ65Data;
import com.fensatra.membership.smart.network.data.VGQ70Data;
import com.fensatra.membership.smart.network.data.VGQ71Data;
import com.fensatra.membership.smart.network.data.VGQ72Data;
import com.fensatra.membership.smart.network.data.VGQ73Data;
import com.fensatra.membership.smart.network.data.VGU01Data;
import com.fensatra.membership.smart.network.data.VGU02Data;
import com.fensatra.membership.smart.network.data.VIA08Data;
import com.fensatra.membership.smart.network.data.VIA13Data;
import com.fensatra.membership.smart.network.data.VIA14Data;
import com.fensatra.membership.smart.network.data.VIA19Data;
import com.fensatra.membership.smart.network.data.VIQ10Data;
import com.fensatra.membership.smart.network.data.VIQ11Data;
import com.fensatra.membership.smart.network.data.VIQ18Data;
import com.fensatra.membership.smart.network.data.VIQ20Data;
import com.fensatra.membership.smart.network.data.VIQ22Data;
import com.fensatra.membership.smart.network.data.VIQ23Data;
import com.fensatra.membership.smart.network.data.VIQ24Data;
import com.fensatra.membership.smart.network.data.VIQ25Data;
import com.fensatra.membership.smart.network.data.VIQ28Data;
import com.fensatra.membership.smart.network.data.VMA05Data;
import com.fensatra.membership.smart.network.data.VMA06Data;
import com.fensatra.membership.smart.network.data.VMA16Data;
import com.fensatra.membership.smart.network.data.VMA19Data;
import com.fensatra.membership.smart.network.data.VMQ02Data;
import com.fensatra.membership.smart.network.data.VMQ07Data;
import com.fensatra.membership.smart.network.data.VMQ08Data;
import com.fensatra.membership.smart.network.data.VMQ10Data;
import com.fensatra.membership.smart.network.data.VMQ17Data;
import com.fensatra.membership.smart.network.data.VMQ18Data;
import com.fensatra.membership.smart.network.data.VMQ19Data;
import com.fensatra.membership.smart.network.data.VMQ20Data;
import com.fensatra.membership.smart.network.data.VMQ22Data;
import com.fensatra.membership.smart.network.data.VMQ23Data;
import com.fensatra.membership.smart.network.data.VMQ24Data;
import com.fensatra.membership.smart.network.data.VMQ25Data;
import com.fensatra.membership.smart.network.data.VMQ26Data;
import com.fensatra.membership.smart.network.data.VMQ27Data;
import com.fensatra.membership.smart.network.data.VMQ29Data;
import com.fensatra.membership.smart.network.data.VMQ30Data;
import com.fensatra.membership.smart.network.data.VMQ31Data;
import com.fensatra.membership.smart.network.data.VMQ32Data;
import com.fensatra.membership.smart.network.data.VMQ33Data;
import com.fensatra.membership.smart.network.data.VMQ34Data;
import com.fensatra.membership.smart.network.data.VMQ35Data;
import com.fensatra.membership.smart.network.data.VMQ36Data;
import com.fensatra.membership.smart.network.data.VMQ37Data;
import com.fensatra.membership.smart.network.data.VMQ41Data;
import com.fensatra.membership.smart.network.data.VMQ42Data;
import com.fensatra.membership.smart.network.data.VMQ43Data;
import com.fensatra.membership.smart.network.data.VMQ44Data;
import com.fensatra.membership.smart.network.data.VOQ01Data;
import com.fensatra.membership.smart.network.data.VOQ02Data;
import com.fensatra.membership.smart.network.data.VPA01Data;
import com.fensatra.membership.smart.network.data.VPA02Data;
import com.fensatra.membership.smart.network.data.VPA03Data;
import com.fensatra.membership.smart.network.data.VPA04Data;
import com.fensatra.membership.smart.network.data.VPA05Data;
import com.fensatra.membership.smart.network.data.VPQ10Data;
import com.fensatra.membership.smart.network.data.VPQ12Data;
import com.fensatra.membership.smart.network.data.VPQ14Data;
import com.fensatra.membership.smart.network.data.VPQ15Data;
import com.fensatra.membership.smart.network.data.VPQ16Data;
import com.fensatra.membership.smart.network.data.VPQ17Data;
import com.fensatra.membership.smart.network.data.VPQ18Data;
import com.fensatra.membership.smart.network.data.VPQ19Data;
import com.fensatra.membership.smart.network.data.VPQ20Data;
import com.fensatra.membership.smart.network.data.VPQ21Data;
import com.fensatra.membership.smart.network.data.VPQ22Data;
import com.fensatra.membership.smart.network.data.VPQ23Data;
import com.fensatra.membership.smart.network.data.VPQ24Data;
import com.fensatra.membership.smart.network.data.VPQ25Data;
import com.fensatra.membership.smart.network.data.VPQ26Data;
import com.fensatra.membership.smart.network.data.VPQ27Data;
import com.fensatra.membership.smart.network.data.VSA07Data;
import com.fensatra.membership.smart.network.data.VSA10Data;
import com.fensatra.membership.smart.network.data.VSQ01Data;
import com.fensatra.membership.smart.network.data.VSQ02Data;
import com.fensatra.membership.smart.network.data.VSQ04Data;
import com.fensatra.membership.smart.network.data.VSQ11Data;
import com.fensatra.membership.smart.network.data.VSQ12Data;
import com.fensatra.membership.smart.network.data.VSQ14Data;
import com.fensatra.membership.smart.util.ULog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and one constant, so calls share no mutable state. Every call creates
 * its own Gson and org.json objects, and nothing read from one response carries over into the
 * next.
 */
public class JsonParser {
	/**
	 * Returns Object, so the caller casts to the class it passed in; the raw Class parameter is
	 * what the unchecked suppression covers. The result is, in order of preference, Gson's parsed
	 * object, then a fresh instance from the class's no-argument constructor, then null when that
	 * constructor is missing, not accessible or throws. Every failure is printed and swallowed, so
	 * a caller cannot tell a default instance from a parsed one except by its field values.
	 */
	@SuppressWarnings("unchecked")
	public static Object getResponseData(String data, Class c) {
		Object retObj = null;
		try {
			// A new Gson with default settings matches fields by their Java names, ignores JSON
			// keys that have no matching field, and leaves fields that are absent from the JSON
			// unset.
			Gson gson = new Gson();
			// Gson returns null instead of throwing when data is null, empty or a JSON null. That
			// is why the result is tested for null below as well as guarded by the catch.
			retObj = gson.fromJson(data, c);
		} catch (Exception e) {
			// Swallowing the exception lets the fallback below run, so malformed text and a type
			// mismatch both end as a default-constructed object rather than an error.
			e.printStackTrace();
		}
		
		// Reached both after a thrown parse error and after Gson returned null; for example, data
		// == null yields a fresh instance of the class rather than null.
		if (retObj == null) {
			try {
				// Class.newInstance needs an accessible no-argument constructor. An interface, an
				// abstract class or a class whose constructors all take arguments lands in one of
				// the catches and leaves retObj null.
				retObj = c.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (Exception e) {
				// Catches whatever else newInstance passes on, including exceptions thrown inside
				// the constructor itself, so no Exception leaves this method.
				e.printStackTrace();
			}
		}
		
		// Null only when both Gson and the constructor fallback failed; a caller that casts and
		// dereferences the result without a check must allow for that.
		return retObj;
	}

	/**
	 * Parses an envelope into one NfcSgwData keyed by ActionId. headerToken is never read from
	 * data; the argument is set unchanged on every entry produced. The container is created before
	 * parsing and returned from every exit, so text that is not JSON gives an empty container, not
	 * null. Entries are added in array order as each map finishes, so an exception partway through
	 * keeps the earlier entries and drops the rest.
	 */
	@SuppressWarnings("unchecked")
	public static NfcSgwData getResponseNfcSgwData(String data, String headerToken) {
		
		// Name of the array inside a VIEW map's Body; when it is used, it replaces the outer
		// "NfcSgw" array as the list of maps the loop reads.
		String keyMap = "ActionMapList";

		// Created first so that each of the four returns hands back this same object, empty or
		// partly filled depending on how far parsing got.
		NfcSgwData retNfcSgwData = new NfcSgwData();

		JSONObject jObject = null;
		try
		{
			// Throws JSONException for text that is not a JSON object, such as a top-level array
			// or truncated text; the catches then return the empty container without reading
			// anything.
			jObject = new JSONObject(data);
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
			// Returns before the walk starts, so unparsable text produces no entry at all, not
			// even a default one.
			return retNfcSgwData;
		}
		catch (Exception e)
		{
			// Covers failures other than JSONException with the same empty result, so no exception
			// reaches the caller from this step.
			e.printStackTrace();
			return retNfcSgwData;
		}
		
		// One try wraps the whole walk. An exception from any map, whether it comes from org.json
		// or from Gson, therefore ends processing of every later map as well.
		try
		{
			// Throws when "NfcSgw" is missing or not an array; the outer catch then returns the
			// container still empty.
			JSONArray jArray = jObject.getJSONArray("NfcSgw");

			// VIEW
			JSONObject jObjectTmp = jArray.getJSONObject(0);
			// The getJSONObject(0) above throws on an empty array, so an envelope with no maps
			// ends in the outer catch with nothing added. Only this first map is checked for the
			// VIEW form, and the walk switches arrays only when it carries both a Header and a
			// Body. In that case the VIEW map itself produces no entry.
			if (jObjectTmp != null && jObjectTmp.has("Header"))
			{
				// A Header that exists but is not a JSON object throws here and ends the parse.
				JSONObject json_header = jObjectTmp.getJSONObject("Header");
				// optString returns an empty string, not null, for a missing ActionId; that fails
				// the startsWith test, so the first map is then treated as an ordinary one.
				String actionId = json_header.optString("ActionId");
				// The prefix test is case-sensitive and anchored at the start: "VIEW01" matches,
				// while "view01" or "AVIEW" do not and leave the outer array in place. A matching
				// ActionId without a Body also keeps the outer array, and the VIEW map is then
				// read like any other map.
				if (actionId != null && actionId.startsWith(ACTION_ID_VIEW) && jObjectTmp.has("Body"))
				{
					// Read only because the condition checked for Body; a Body that is not a JSON
					// object throws here.
					JSONObject json_body = jObjectTmp.getJSONObject("Body");
					// A Body without an "ActionMapList" array throws here, and the outer catch
					// returns the container with no entries at all.
					jArray = json_body.getJSONArray(keyMap);
				}
			}

			// Each element yields at most one entry. Elements without a Header, or whose ActionId
			// is empty, are passed over silently. Every other element ends with exactly one
			// addData call, unless an exception ends the loop first.
			for(int i=0;i<jArray.length();i++)
			{
				// Left null unless a dispatch branch fills it. If it is still null after the
				// branches, the map goes to the default-object path further down.
				ResultData resultData = null;
				
				// Throws when an element is not a JSON object, such as a bare string in the array,
				// and that aborts the remaining elements too.
				JSONObject json_data = jArray.getJSONObject(i);

				JSONObject json_header = null;
				if (json_data.has("Header")) {
					// A Header value that is not a JSON object throws here and ends the walk for
					// all later maps.
					json_header = json_data.getJSONObject("Header");
					// Every header value here is read with optString, so a missing key reads as an
					// empty string and never as null. Numbers are turned into text, so an integer
					// 200 under Code reads as "200".
					String actionId = json_header.optString("ActionId");
					String code = json_header.optString("Code");
					String mesg = json_header.optString("Message");
					// PopupYn and PopupTitle are only carried onto the entry; nothing in this
					// method acts on them.
					String popupYn = json_header.optString("PopupYn");
					String popupTitle = json_header.optString("PopupTitle");

					// Header가 존재하면 actionId는 무조건 존재해야 한다.
					if (!TextUtils.isEmpty(actionId)) {
						// Only the exact text "200" leads to the full dispatch. Any other code,
						// including a missing one, goes to the error branch below, which parses a
						// Body only for code "999" and a single ActionId.
						if ("200".equals(code)) {
							// code가 '200'이면, 에러가 발생되지 않았으므로 body를 파싱한다.
							if (json_data.has("Body")) {
								// ActionMap에 Body가 존재한다.
								JSONObject json_body = json_data.getJSONObject("Body");

								// json_body에 Element가 존재하면 파싱을 하고, 그렇지 않으면 그냥 빈(?) ResultData를 에러데이터와 동일한 레벨로 만들어준다.
								if (json_body.keys().hasNext()) {
									// From here the ActionId decides two things together: which
									// object inside the Body is handed to Gson, and which class
									// Gson fills. Most ids read "Detail" or "List"; some read the
									// Body itself, and three read keys of their own. getJSONObject
									// throws when the chosen key is missing or holds a non-object,
									// and that ends the whole parse, so a new branch must match
									// the shape the server sends. An id with no branch leaves
									// resultData null.
									JSONObject json =null;
									if ("VAQ01".equals(actionId)) {
										// Like most branches, this one narrows the Body to its
										// "Detail" object before Gson sees it, so the target class
										// describes the content of Detail, not the Body around it.
										json = json_body.getJSONObject("Detail");
										// Gson reparses the text of the chosen org.json object
										// into the class. Each branch builds its own Gson with the
										// same default settings as getResponseData.
										resultData = new Gson().fromJson(json.toString(), VAQ01Data.class);
									}
									else if("VAQ06".equals(actionId)) {
										// Branches that pass json_body unchanged hand Gson every
										// top-level Body key. Only fields named after those keys
										// directly are filled, with no Detail or List wrapper in
										// between.
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VAQ06Data.class);
									}
									else if("VAQ07".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VAQ07Data.class);
									}
									else if("VGQ62".equals(actionId)) {
										// "List" is read with getJSONObject, so it has to be a
										// JSON object that wraps the items; a bare JSON array
										// under "List" throws and aborts the parse.
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VGQ62Data.class);
									}
									else if("VGQ63".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VGQ63Data.class);
									}
									else if("VGQ64".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VGQ64Data.class);
									}
									else if("VMQ07".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VMQ07Data.class);
									}
									else if("VGQ61".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGQ61Data.class);
									}
									else if("VGQ02".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VGQ02Data.class);
									}
									else if("VGQ03".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VGQ03Data.class);
									}
									else if("VGQ40".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VGQ40Data.class);
									}
									else if("VGQ41".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VGQ41Data.class);
									}
									else if("VGQ51".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VGQ51Data.class);
									}
									else if("VGQ52".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VGQ52Data.class);
									}
									else if("VGQ53".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VGQ53Data.class);
									}
									else if("VGQ05".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGQ05Data.class);
									}
									else if("VGQ06".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VGQ06Data.class);
									}
									else if("VGQ07".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										// VGQ07 breaks the ActionId-plus-Data naming: its Detail
										// fills SNoticeDetail, the class VMQ21 also uses. The
										// default-object path below names the same class for both
										// ids, so a parsed entry and a default entry have one
										// type.
										resultData = new Gson().fromJson(json.toString(), SNoticeDetail.class);
									}
									else if("VGQ09".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VGQ09Data.class);
									}
									else if("VGQ10".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGQ10Data.class);
									}
									else if("VGQ16".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGQ16Data.class);
									}
									else if("VGQ30".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGQ30Data.class);
									}
									else if("VGA30".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGA30Data.class);
									}
									else if("VGQ26".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VGQ26Data.class);
									}
									else if("VIA08".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VIA08Data.class);
									}
									else if("VIQ11".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VIQ11Data.class);
									}
									else if("VIA14".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VIA14Data.class);
									}
									else if("VIQ24".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VIQ24Data.class);
									}
									else if("VIQ25".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VIQ25Data.class);
									}
									else if("VIQ20".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VIQ20Data.class);
									}
									else if("VIQ10".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VIQ10Data.class);
									}
									else if("VIA13".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VIA13Data.class);
									}
									else if("VGQ17".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGQ17Data.class);
									}
									else if("VGQ18".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGQ18Data.class);
									}
									else if("VGQ19".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VGQ19Data.class);
									}
									else if("VGQ20".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGQ20Data.class);
									}
									else if("VGQ21".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VGQ21Data.class);
									}
									else if("VGQ22".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGQ22Data.class);
									}
									else if("VGQ23".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VGQ23Data.class);
									}
									else if("VGQ24".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VGQ24Data.class);
									}
									else if("VGQ27".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VGQ27Data.class);
									}
									else if("VGQ25".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGQ25Data.class);
									}
									else if("VSQ01".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VSQ01Data.class);
									}
									else if("VGA20".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGA20Data.class);
									}
									else if("VGQ28".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGQ28Data.class);
									}
									else if("VBQ01".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VBQ01Data.class);
									}
									else if("VMQ18".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VMQ18Data.class);
									}
									else if("VMQ19".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VMQ19Data.class);
									}
									else if("VMQ02".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VMQ02Data.class);
									}
									else if("VMA05".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VMA05Data.class);
									}
									else if("VMA06".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VMA06Data.class);
									}
									else if("VMQ26".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VMQ26Data.class);
									}
									else if("VMQ26".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VMQ26Data.class);
									}
									else if("VMQ27".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VMQ27Data.class);
									}
									else if("VMQ20".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VMQ20Data.class);
									}
									else if("VMQ21".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										// Second id that fills SNoticeDetail. It and VGQ07 both
										// appear in the special case of the default-object path,
										// which must be kept in step with any further id that
										// breaks the naming rule.
										resultData = new Gson().fromJson(json.toString(), SNoticeDetail.class);
									}
									else if("VMQ31".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VMQ31Data.class);
									}
									else if("VMQ08".equals(actionId)) {
										// VMQ08 is the one id here that accepts two shapes: "List"
										// when the Body has it, otherwise "Detail". Both shapes
										// fill the same class.
										if (json_body.has("List")){
											json = json_body.getJSONObject("List");
										}
										else{
											// Throws when the Body has neither "List" nor
											// "Detail", ending the parse as in the other branches.
											json = json_body.getJSONObject("Detail");
										}
										
										resultData = new Gson().fromJson(json.toString(), VMQ08Data.class);
									}
									else if("VMQ25".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VMQ25Data.class);
									}
									else if("VMQ22".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VMQ22Data.class);
									}
									else if("VMQ10".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VMQ10Data.class);
									}
									else if("VMQ23".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VMQ23Data.class);
									}
									else if("VMQ24".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VMQ24Data.class);
									}
									else if("VMQ17".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VMQ17Data.class);
									}
									else if("VMA16".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VMA16Data.class);
									}
									else if("VMQ32".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VMQ32Data.class);
									}
									else if("VCA03".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VCA03Data.class);
									}
									else if("VCA04".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VCA04Data.class);
									}
									else if("VCQ02".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VCQ02Data.class);
									}
									else if("VCQ20".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VCQ20Data.class);
									}
									else if("VCQ23".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VCQ23Data.class);
									}
									else if("VCQ24".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VCQ24Data.class);
									}
									else if("VCQ10".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VCQ10Data.class);
									}
									else if("VCQ12".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VCQ12Data.class);
									}
									else if("VCQ13".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VCQ13Data.class);
									}
									else if("VCQ15".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VCQ15Data.class);
									}
									else if("VCA16".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VCA16Data.class);
									}
									else if("VCQ17".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VCQ17Data.class);
									}
									else if("VGU01".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VGU01Data.class);
									}
									else if("VGU02".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VGU02Data.class);
									}
									else if("VSQ02".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VSQ02Data.class);
									}
									else if("VSA10".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VSA10Data.class);
									}
									else if("VSQ04".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VSQ04Data.class);
									}
									else if("VSQ11".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VSQ11Data.class);
									}
									else if("VSQ12".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VSQ12Data.class);
									}
									else if("VSA07".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VSA07Data.class);
									}
									else if("VAW01".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VAW01Data.class);
									}
									else if("VDQ01".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VDQ01Data.class);
									}
									else if("VDQ02".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VDQ02Data.class);
									}
									else if("VDQ03".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VDQ03Data.class);
									}
									else if("VDQ04".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VDQ04Data.class);
									}
									else if("VDQ06".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VDQ06Data.class);
									}
									else if("VDQ07".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VDQ07Data.class);
									}
									else if("VCS01".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VCS01Data.class);
									}
									else if("VCS02".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VCS02Data.class);
									}
									else if("VCS03".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VCS03Data.class);
									}
									else if("VCS04".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VCS04Data.class);
									}
									else if("VCS05".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VCS05Data.class);
									}
									else if("VCS06".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VCS06Data.class);
									}
									else if("VCS07".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VCS07Data.class);
									}
									else if("VCS08".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VCS08Data.class);
									}
									else if("VCS09".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VCS09Data.class);
									}
									else if("VCS10".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VCS10Data.class);
									}
									else if("VCS11".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VCS11Data.class);
									}
									else if("VBQ02".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VBQ02Data.class);
									}
									else if("VBQ03".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VBQ03Data.class);
									}
									else if("VIA19".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VIA19Data.class);
									}
									else if("VPQ12".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VPQ12Data.class);
									}
									else if("VBQ04".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VBQ04Data.class);
									}
									else if("VBQ05".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VBQ05Data.class);
									}
									else if("VBQ07".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VBQ07Data.class);
									}
									else if("VBQ08".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VBQ08Data.class);
									}
									else if("VBQ09".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VBQ09Data.class);
									}
									else if("VPQ10".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VPQ10Data.class);
									}
									else if("VPQ17".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VPQ17Data.class);
									}
									else if("VPQ14".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VPQ14Data.class);
									}
									else if("VPQ18".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VPQ18Data.class);
									}
									else if("VPQ19".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VPQ19Data.class);
									}
									else if("VPQ20".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VPQ20Data.class);
									}
									else if("VPQ26".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VPQ26Data.class);
									}
									else if("VBQ10".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VBQ10Data.class);
									}
									else if("VBQ11".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VBQ11Data.class);
									}
									else if("VPQ16".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VPQ16Data.class);
									}
									else if("VPA01".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VPA01Data.class);
									}
									else if("VPQ21".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VPQ21Data.class);
									}
									else if("VPQ22".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VPQ22Data.class);
									}
									else if("VPQ23".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VPQ23Data.class);
									}
									else if("VGQ54".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGQ54Data.class);
									}
									else if("VBQ12".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VBQ12Data.class);
									}
									else if("VBQ13".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VBQ13Data.class);
									}
									else if("VEQ06".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VEQ06Data.class);
									}
									else if("VEA01".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VEA01Data.class);
									}
									else if("VEQ07".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VEQ07Data.class);
									}
									else if("VEA02".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VEA02Data.class);
									}
									else if("VMQ29".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VMQ29Data.class);
									}
									else if("VMQ30".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VMQ30Data.class);
									}
									else if("VGQ55".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGQ55Data.class);
									}
									else if("VMQ34".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VMQ34Data.class);
									}
									else if("VMQ35".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VMQ35Data.class);
									}
									else if("VMQ36".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VMQ36Data.class);
									}
									else if("VCQ27".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VCQ27Data.class);
									}
									else if("VGQ56".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGQ56Data.class);
									}
									else if("VGQ57".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGQ57Data.class);
									}
									else if("VMA19".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VMA19Data.class);
									}
									else if("VPA03".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VPA03Data.class);
									}
									else if("VPQ24".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VPQ24Data.class);
									}
									else if("VPA02".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VPA02Data.class);
									}
									else if("VIQ22".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VIQ22Data.class);
									}
									else if("VGQ59".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGQ59Data.class);
									}
									else if("VGQ60".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGQ60Data.class);
									}
									else if("VGQ65".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGQ65Data.class);
									}
									else if("VMQ33".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VMQ33Data.class);
									}
									else if("VGQ32".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VGQ32Data.class);
									}
									else if("VMQ37".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VMQ37Data.class);
									}
									else if("VCU01".equals(actionId)) {
										// VCU01 is also parsed from "Detail" under code "999" in
										// the error branch below, so it is the only id that can
										// produce a parsed object for a code other than "200".
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VCU01Data.class);
									}
									else if("VOQ01".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VOQ01Data.class);
									}
									else if("VOQ02".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VOQ02Data.class);
									}
									else if("SMQ01".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										// Matching is plain string equality, so ids outside the
										// V-prefixed pattern, like this one, work the same way;
										// the default-object path would likewise look for a class
										// named SMQ01Data.
										resultData = new Gson().fromJson(json.toString(), SMQ01Data.class);
									}
									else if("VMQ41".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VMQ41Data.class);
									}
									else if("VMQ43".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VMQ43Data.class);
									}
									else if("VIQ23".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VIQ23Data.class);
									}
									else if("VIQ18".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VIQ18Data.class);
									}
									else if("VIQ28".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VIQ28Data.class);
									}
									else if("TestKor".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										// The id is mixed-case and longer than the others, yet
										// nothing depends on its length. Both the equality test
										// and the default path's name building use the text as it
										// is, which gives TestKorData.
										resultData = new Gson().fromJson(json.toString(), TestKorData.class);
									}
									else if("VPQ25".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VPQ25Data.class);
									}
									else if("VPA04".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VPA04Data.class);
									}
									else if("VMQ42".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VMQ42Data.class);
									}
									else if("VPQ15".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VPQ15Data.class);
									}
									else if("VAQ08".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VAQ08Data.class);
									}
									else if("VPQ27".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VPQ27Data.class);
									}
									else if("VGQ70".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VGQ70Data.class);
									}
									else if("VAQ09".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VAQ09Data.class);
									}
									else if("VSQ14".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VSQ14Data.class);
									}
									else if("VMQ44".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VMQ44Data.class);
									}
									else if("VPA05".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VPA05Data.class);
									}
									else if("VDQ08".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VDQ08Data.class);
									}
									else if("VGQ71".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VGQ71Data.class);
									}
									else if("VEQ21".equals(actionId)) {
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VEQ21Data.class);
									}
									else if("VGQ72".equals(actionId)) {
										json = json_body.getJSONObject("List");
										resultData = new Gson().fromJson(json.toString(), VGQ72Data.class);
									}
									else if("VGQ73".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VGQ73Data.class);
									}
									else if("VEQ09".equals(actionId)) {
										// VEQ09, VEQ20 and VEQ10 each read a key of their own
										// ("AttendInfo", "AdList", "DcrmList") instead of Detail
										// or List. Each throws the same way when that key is
										// missing or not an object.
										json = json_body.getJSONObject("AttendInfo");
										resultData = new Gson().fromJson(json.toString(), VEQ09Data.class);
									}
									else if("VEQ20".equals(actionId)) {
										json = json_body.getJSONObject("AdList");
										resultData = new Gson().fromJson(json.toString(), VEQ20Data.class);
									}
									else if("VEQ10".equals(actionId)) {
										json = json_body.getJSONObject("DcrmList");
										resultData = new Gson().fromJson(json.toString(), VEQ10Data.class);
									}
									else if("VAQ11".equals(actionId)) {
										json = json_body;
										resultData = new Gson().fromJson(json.toString(), VAQ11Data.class);
									}
									else if("VAQ12".equals(actionId)) {
										// Last branch of the chain. An id matched by none of them
										// reaches the null check below with resultData still null
										// and gets a default object.
										json = json_body.getJSONObject("Detail");
										resultData = new Gson().fromJson(json.toString(), VAQ12Data.class);
									}
								}
							}
						} else {
							// 에러 발생

							//서비스 장애 또는 서비스 오류시
							if("999".equals(code)) {

								// With code "999" a Body is read only for VCU01, and only from its
								// "Detail" object. Every other id under "999", and every other
								// non-200 code, leaves resultData null and takes the
								// default-object path. A VCU01 error Body without Detail throws
								// and ends the parse.
								if (json_data.has("Body")) {
									// ActionMap에 Body가 존재한다.
									JSONObject json_body = json_data.getJSONObject("Body");
									JSONObject json =null;
									// json_body에 Element가 존재하면 파싱을 하고, 그렇지 않으면 그냥 빈(?) ResultData를 에러데이터와 동일한 레벨로 만들어준다.
									if (json_body.keys().hasNext()) {
										// Same Detail-to-VCU01Data mapping as in the "200" branch,
										// so an error response gives the same type of object as a
										// normal one; the code set from the header afterwards
										// tells the two apart.
										if("VCU01".equals(actionId)) {
											json = json_body.getJSONObject("Detail");
											resultData = new Gson().fromJson(json.toString(), VCU01Data.class);
										}
									}
								}
							}
						}

						// code가 200... 정상!? 인데, 파싱한 데이터가 아무것도 없는 경우, 또는 서버에러인 경우에는 default data를 집어넣어준다.
						if (resultData == null) {
							// Derives the class from the ActionId, e.g. "VGQ02" becomes
							// "com.fensatra.membership.smart.network.data.VGQ02Data". This lets
							// callers cast the entry to the expected type even when the response
							// had no usable body.
							String defaultResultClassName= "com.fensatra.membership.smart.network.data." + actionId + "Data";
							// Keeps the default type in line with the dispatch above, where these
							// two ids fill SNoticeDetail; without this line the lookup would try
							// VGQ07Data or VMQ21Data instead.
							if ("VGQ07".equals(actionId) || "VMQ21".equals(actionId)) defaultResultClassName = "com.fensatra.membership.smart.network.data." + "SNoticeDetail";
							try {
								// Loads the class by its full name and calls its no-argument
								// constructor; for example, "VAQ01" gives VAQ01Data. If the named
								// class exists but is not a ResultData, the cast throws
								// ClassCastException, which only the last catch below takes.
								resultData = (ResultData) Class.forName(defaultResultClassName).newInstance();
							} catch (ClassNotFoundException e) {
								// An ActionId with no class of that name lands here and is logged
								// at debug level only. resultData stays null for the step after
								// the catches.
								ULog.debug(e.getMessage());
							} catch (InstantiationException e) {
								ULog.debug(e.getMessage());
							} catch (IllegalAccessException e) {
								ULog.debug(e.getMessage());
							} catch (Exception e) {
								// Takes the ClassCastException and anything the constructor
								// throws, so a bad default never interrupts the loop.
								ULog.debug(e.getMessage());
							}
							
							// Ensures every map with a Header and a non-empty ActionId ends with a
							// non-null entry, even one of the plain base type, so the setters
							// below cannot fail on null.
							if (resultData == null) {
								// Plain base type; a caller that casts this entry to the subclass
								// named after its ActionId gets a ClassCastException.
								resultData = new ResultData();
							}
						}
						
						// These calls run after any Gson parsing, so the entry ends with the
						// header's values for these properties. A default entry carries the same
						// header data as a parsed one.
						resultData.setActionId(actionId);
						resultData.setCode(code);
						resultData.setMessage(mesg);
						resultData.setPopupYn(popupYn);
						resultData.setPopupTitle(popupTitle);
						// Every entry from one call gets the same headerToken argument, whatever
						// the envelope contains.
						resultData.setHeaderToken(headerToken);
						// Added as soon as the map is done, which is why entries finished before a
						// later exception stay in the returned container.
						retNfcSgwData.addData(actionId, resultData);
					}
				}
			}
		}
		
		catch (Exception e)
		{
			// Every JSONException, Gson parse error or runtime failure from any map ends here. It
			// is printed, and the container goes back with the entries already added, so a caller
			// should look for the ActionIds it expects rather than assume every map was read.
			e.printStackTrace();
			return retNfcSgwData;
		}

		// Normal exit after all maps have been walked; it returns the same object that the early
		// returns give back.
		return retNfcSgwData;
	}

	/**
	 * Prefix compared, case-sensitively and with startsWith, against the first map's ActionId. As
	 * a static final field it can be used by the method above even though it is declared after it.
	 */
	private static final String ACTION_ID_VIEW = "VIEW";
}

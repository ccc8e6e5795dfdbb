/*
 * Holds one scene's settings, built from a JSON string by parse. Top-level keys fill plain fields,
 * while nested objects become an EntranceContent, a list of AdUnit and a Fission. The fission and
 * custom_services objects are also kept as raw JSON. Missing keys fall back to org.json defaults
 * ("" for strings, 0 for ints, false for booleans), and any parse error yields null instead of a
 * partial object.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 不同场景的配置信息
 */
public final class SceneConfig implements Serializable {

    public String activityId;

    /* 场景ID */
    public String sceneId;

    /**
     * 场景编号
     */
    public String sceneCode;

    /**
     * 场景入口ID
     */
    public String sceneEntranceId;

    /**
     * blank_activity 标记
     */
    public boolean blankActivity;

    /**
     * 是否可交互（app_interact 非 0）
     */
    public boolean interactive;

    /**
     * 场景 key
     */
    public String sceneKey;

    /**
     * 场景入口的内容信息
     */
    public EntranceContent entranceContent;

    /**
     * 落地页的配置ID
     */
    public String landingId;

    /* 落地页 H5 地址 */
    public String landingH5;


    /* 落地页版本 */
    public String landingVersion;

    /* 落地页参数 */
    public String landingParams;


    /**
     * 当前场景的广告位
     * */
    public ArrayList<AdUnit> adUnits = new ArrayList<>();

    /* 裂变配置 */
    public Fission fission;

    /* 裂变相关的原始 JSON */
    public JSONObject fissionJson;

    /* 场景开始时间 */
    public String startTime;

    /* 场景结束时间 */
    public String endTime;

    /*客服相关信息*/
    public JSONObject customServices;

    /**
     * Returns null for null or empty input, or when the text is not a valid JSON object.
     */
    public static SceneConfig parse(String sceneConfigJson) {
        if(TextUtils.isEmpty(sceneConfigJson)){
            return null;
        }
        try {
            JSONObject config = new JSONObject(sceneConfigJson);
            SceneConfig sceneConfig = new SceneConfig();

            config.optString("mAppEntranceId");
            sceneConfig.activityId = config.optString("activity_id");
            // Missing keys do not throw: optBoolean gives false and optString gives "".
            sceneConfig.blankActivity = config.optBoolean("blank_activity");
            sceneConfig.sceneId = config.optString("scene_id");
            sceneConfig.sceneCode = config.optString("scene_code");
            sceneConfig.sceneEntranceId = config.optString("scene_entrance_id");

            // A missing or non-numeric app_interact gives 0, so interactive is false; any other
            // value, for example 2, makes it true.
            int isInteractive = config.optInt("app_interact");
            if (isInteractive == 0) {
                sceneConfig.interactive = false;
            } else {
                sceneConfig.interactive = true;
            }

            sceneConfig.sceneKey = config.optString("scene_key");
            // optJSONObject returns null when the key is absent or not an object, which leaves
            // entranceContent null.
            JSONObject contentObj = config.optJSONObject("scene_entrance_content");
            EntranceContent entranceContent = null;

            if (contentObj != null) {
                entranceContent = new EntranceContent();
                entranceContent.type=contentObj.optInt("type");
                entranceContent.content=contentObj.optString("content");
                contentObj.optString("version");
                entranceContent.contentEx = contentObj.optString("content_ex");
                entranceContent.title = contentObj.optString("title");
                entranceContent.desc = contentObj.optString("desc");
                entranceContent.callToAction = contentObj.optString("call_to_action");
            }
            sceneConfig.entranceContent = entranceContent;
            config.optInt("scene_entrance_type");
            sceneConfig.landingId = config.optString("scene_landing_id");
            sceneConfig.landingH5 = config.optString("scene_landing_h5");
            config.optString("scene_landing_js");
            sceneConfig.landingVersion = config.optString("scene_landing_version");
            sceneConfig.landingParams = config.optString("scene_landing_params");

            // When scene_adunits is absent, adUnits keeps its empty default list rather than
            // becoming null.
            JSONArray adUnitConfig = config.optJSONArray("scene_adunits");
            if (adUnitConfig != null) {
                ArrayList<AdUnit> adUnits = new ArrayList<>();
                // An element that is not a JSON object makes the cast throw, which ends the loop
                // but keeps the units parsed so far; [obj, 5, obj] yields one unit.
                try {
                    int len = adUnitConfig.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject adunitObject = (JSONObject) adUnitConfig.get(i);
                        AdUnit adUnit = null;
                        if (adunitObject != null) {
                            adUnit = new AdUnit();
                            adunitObject.optString("scene_adunit_id");
                            adUnit.name = adunitObject.optString("scene_adunit_name");
                            adUnit.adUnitId = adunitObject.optString("adunit_id");
                            // ad_format and pre_load default to 0 when missing.
                            adUnit.adFormat = adunitObject.optInt("ad_format");
                            adunitObject.optInt("ad_origin");
                            adUnit.layout = adunitObject.optString("layout");
                            adUnit.preLoad = adunitObject.optInt("pre_load");
                        }
                        adUnits.add(adUnit);
                    }
                } catch (Exception e) {

                }
                // The new list replaces the default, even if the loop stopped early.
                sceneConfig.adUnits = adUnits;
            }

            JSONObject fissionObject = config.optJSONObject("fission");
            // The raw fission object is stored even when the parsed Fission below is built from
            // it.
            sceneConfig.fissionJson = fissionObject;
            Fission fission = null;
            if (fissionObject != null) {
                fission = new Fission();
                fission.activityId = fissionObject.optString("activity_id");
                fission.url = fissionObject.optString("url");
                fission.key = fissionObject.optString("key");
                fission.periodId = fissionObject.optString("period_id");
            }
            sceneConfig.fission = fission;

            // A missing time passes "" to the formatter.
            sceneConfig.startTime = DateUtils.formatTime(config.optString("start_time"));
            sceneConfig.endTime = DateUtils.formatTime(config.optString("end_time"));
            // custom_services is not parsed and stays raw JSON, or null when absent.
            sceneConfig.customServices = config.optJSONObject("custom_services");
            return sceneConfig;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        // Falls back to Object's class-name and hash-code form, not the field values.
        return super.toString();
    }
}

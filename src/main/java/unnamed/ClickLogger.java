/*
 * Reports a click event to a remote logging endpoint, but only when a partner access token is
 * stored under UNION_BJDK. Each report carries a signature computed from a fresh nonce, the secret
 * and the timestamp, plus the token and the group and category. It is sent as a POST with a null
 * callback.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class ClickLogger {

    private static final String SECRET = "YOUR_PARTNER_SECRET";
    public static final String UNION_BJDK = "union_zx_bjdk";


    public static void reportClick(Context context, String groupId, String category, String extra) {
        // No stored token means nothing is sent.
        if (StringUtils.isEmpty(PartnerStore.getValue(context, UNION_BJDK))) {
            return;
        }
        // timestamp and event_time each read the clock separately, so they can differ slightly.
        String timestamp = "" + TimeUtils.now();
        String nonce = NonceGenerator.generate();
        String accessToken = PartnerStore.getValue(context, UNION_BJDK);
        String signature = SignatureUtils.sign(nonce, SECRET, timestamp);
        HashMap<String, String> data = new HashMap<>();
        data.put("signature", signature);
        data.put("timestamp", timestamp);
        data.put("nonce", nonce);
        data.put("partner", UNION_BJDK);
        data.put("access_token", accessToken);
        data.put("event_time", "" + TimeUtils.now());
        data.put("group_id", groupId);
        data.put("category", category);
        HttpClient.getInstance().post("https://open-hl.snssdk.com/user/action/log/click/v1/", data, null);

    }
}

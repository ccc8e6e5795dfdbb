package unnamed;

import android.app.Activity;

import com.melrilin.punch.app.App;
import com.novel.pig.free.bang.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

/**
 * Shares to a WeChat chat.
 */
public class ShareHelper {
    /** Sends the invite code as a text message to a WeChat chat. */
    public static void shareInviteCode(Activity activity, String inviteCode) {
        String text = activity.getString(R.string.invite_share_text, inviteCode, activity.getString(R.string.app_name));
        WXMediaMessage message = new WXMediaMessage(new WXTextObject(text));
        message.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        App.getWxApi().sendReq(req);
    }
}

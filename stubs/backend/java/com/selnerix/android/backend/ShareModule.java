// Part of the backend stand-in for the app's PHP endpoints: sharing, QR codes and install codes.
package com.selnerix.android.backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sharing (ShareActivity) and the float window's message count:
 * more.php?a=pushNum, more.php?a=codeRecommend (+ the picture it points to, more.php?a=codeImage),
 * Common.php?a=shareInfo.
 */
public final class ShareModule implements Module {
    /**
     * The jobs pushed (matched) to users: JobsModule's table "my_job", rows {id, uid:int, jid:int,
     * read:boolean}. pushNum counts a user's rows that are not read.
     */
    static final String PUSH_TABLE = JobsModule.MY_JOB;
    /** QR pictures made by codeRecommend. Row shape: {"id":int, "text":String, "png":byte[]}. */
    public static final String QR_TABLE = "share_qr";
    public static final String TITLE = "悬赏招聘：推荐好友，赢取赏金";
    static final int QR_SIZE = 240;

    @Override
    public void register(Backend backend) {
        Store store = backend.store();

        // FloatWindowShortcutView (JobPushResponseModel). Params: uid. Answer:
        // {"code":200,"message":"success","data":{"num":2}}   num: int, the user's unread pushed jobs;
        // 400 for an unknown user.
        backend.on("more.php", "pushNum", req -> {
            int uid = req.intParam("uid", 0);
            if (store.user(uid) == null) return Reply.fail("用户不存在");
            int num = store.where(PUSH_TABLE, r -> r.get("uid") instanceof Number
                    && ((Number) r.get("uid")).intValue() == uid && !Boolean.TRUE.equals(r.get("read"))).size();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("num", num);
            return Reply.ok(data);
        });

        // ShareActivity 推荐分享 (ShareInfoResponseModel). No params. Answer:
        // {"code":200,"message":"success","data":{"title":"…","context":"…","URL":"http://<host>invite"}}
        // context tells how many reward jobs there are and the highest reward; URL is the invite link.
        backend.on("Common.php", "shareInfo", req -> {
            int count = 0, top = 0;
            for (Store.Job j : store.jobs()) {
                if (j.reward > 0) count++;
                top = Math.max(top, j.reward);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", TITLE);
            data.put("context", count + "个悬赏职位正在招人，推荐好友入职最高可得" + top + "元赏金。");
            data.put("URL", inviteLink(backend, null));
            return Reply.ok(data);
        });

        // ShareActivity 二维码分享 (ShareByZXResponseModel) and MiJobApi.codeRecommend. Params: type=1;
        // uid when given (the app sends none) puts the user's phone into the link as referrer. Answer:
        // {"code":200,"message":"success","data":{"url":"http://<host>api/more.php?a=codeImage&id=1"}}
        // The url serves a PNG QR code of the invite link, made here and kept in table share_qr.
        backend.on("more.php", "codeRecommend", req -> {
            if (req.intParam("type", 0) != 1) return Reply.fail("不支持的类型");
            Store.User user = store.user(req.intParam("uid", 0));
            String text = inviteLink(backend, user);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("text", text);
            row.put("png", qrPng(text));
            int id = store.insert(QR_TABLE, row);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", "http://" + backend.hostSetting() + "api/more.php?a=codeImage&id=" + id);
            return Reply.ok(data);
        });

        // The picture behind codeRecommend's url: image/png, or 404 for an unknown id.
        backend.on("more.php", "codeImage", req -> {
            Map<String, Object> row = store.find(QR_TABLE, req.intParam("id", 0));
            if (row == null) return Reply.json(404, Reply.answer(404, "no such picture"));
            return Reply.bytes("image/png", (byte[]) row.get("png"));
        });
    }

    /** The link shared and put into the QR code; with a user, their phone as referrer. */
    static String inviteLink(Backend backend, Store.User referrer) {
        return "http://" + backend.hostSetting() + "invite" + (referrer == null ? "" : "?referrer=" + referrer.phone);
    }

    static byte[] qrPng(String text) throws WriterException, IOException {
        Map<EncodeHintType, Object> hints = new LinkedHashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

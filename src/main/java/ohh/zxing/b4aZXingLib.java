/*
 * B4A library wrapper for scanning and making codes. BeginScanCode stores the BA object and the
 * lower-cased event name in static fields, then starts CaptureActivity for a result. Its callback
 * hands the type and text to scanResult, which raises "<event>_result" if that sub exists.
 * CreateQRcode, CreatePDF417code and CreateBarcode each encode a string with ZXing's
 * MultiFormatWriter into a BitMatrix. Set modules become black pixels and all others white in an
 * ARGB_8888 Bitmap, and each method returns null for empty input or a failed encode.
 * isContainChinese serves both the barcode check and CaptureActivity's charset repair.
 */
package ohh.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.IOnActivityResult;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@BA.Version(1.02f)
@BA.Author("Example Author")
@BA.ShortName("OhhZXing")
public class b4aZXingLib {
    /**
     * Static, so the most recent BeginScanCode call decides which BA receives events; scanResult
     * depends on it having been set.
     */
    public static BA b4aObject;//只作本实例中的代码涉及到
    /**
     * Kept as a field so the callback object stays reachable while the scan activity runs.
     */
    private IOnActivityResult resultCallback;//扫码回调变量
    /**
     * Static and lower-cased; the event sub's name is built as this name plus "_result".
     */
    public static String eventName;//事件名

    public void scanResult(String atype, String strcode) {
        // If the app has no sub with that name, the result is dropped without raising anything.
        if (b4aZXingLib.b4aObject.subExists(b4aZXingLib.eventName + "_result")) {
            // The barcode type and the text are passed on as the event's two parameters.
            b4aZXingLib.b4aObject.raiseEvent2(null, false, b4aZXingLib.eventName + "_result",true, atype,strcode);
        }
    }

    //开始开启扫描子窗口
    public void BeginScanCode(BA ba, String EventName) {
        try {
            b4aZXingLib.b4aObject = ba;
            b4aZXingLib.eventName= EventName.toLowerCase();
            Intent newActivity = new Intent(BA.applicationContext, CaptureActivity.class);
            // Only −1 (RESULT_OK, set by handleDecode) counts as a scan; a camera failure or
            // leaving the scan gives another code, which is only logged.
            resultCallback = new IOnActivityResult() {
                @Override
                public void ResultArrived(int result, Intent data) {
                    //result==-1成功，反之失败;
                    if (result == -1) {
                        String atype = data.getStringExtra("atype");
                        String scode = data.getStringExtra("value");
                        scanResult(atype,scode);
                    } else {
                        BA.Log("异常的结果:" + result);
                    }
                }
            };
            // BA routes the activity's result to resultCallback.
            b4aZXingLib.b4aObject.startActivityForResult(resultCallback, newActivity);
        } catch (Exception ex) {
            // On failure the error is only logged and no event is raised.
            BA.Log("扫码异常:" + ex.getMessage());
        }
    }

    //生成二维码
    public Bitmap CreateQRcode(String str, int wqr, int hqr) throws WriterException, UnsupportedEncodingException {
        // Null and empty strings both return null without trying to encode.
        if (TextUtils.isEmpty(str)) {
            BA.LogError("没有要生成的二维码的字符串");
            return null;
        }
        // Forces a square: a request for 300×200 becomes 300×300.
        if (wqr != hqr) {
            hqr = wqr;
        }

        Map<EncodeHintType, Object> hashMap = new HashMap<EncodeHintType, Object>();
        // UTF-8 lets non-Latin text be encoded, and level H is the highest of the four QR
        // error-correction levels.
        hashMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hashMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix bitMatrix = null;

        try {
            // The writer can return a matrix larger than asked for when the requested size is
            // below the code's minimum, so the size is read back from the matrix.
            bitMatrix = multiFormatWriter.encode(str, BarcodeFormat.QR_CODE, wqr, hqr, hashMap);

            //获取宽高
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Pixels are stored row by row: at width 300, the point x=5, y=2 goes to
                        // index 2 × 300 + 5 = 605.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the array holds complete rows with no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            BA.LogError("二维码生成异常:" + e.getMessage());
            return null;
        }
    }

    //生成PDF417二维码
    public Bitmap CreatePDF417code(String str, int wqr, int hqr) {
        if (TextUtils.isEmpty(str)) {
            BA.LogError("没有要生成的PDF417二维码的字符串");
            return null;
        }
        Map<EncodeHintType, Object> hashMap = new HashMap<EncodeHintType, Object>();
        // Unlike the QR method, no error-correction hint is set and the size is used as given, so
        // it need not be square.
        hashMap.put(EncodeHintType.CHARACTER_SET, "utf-8");

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix bitMatrix = null;

        try {
            bitMatrix = multiFormatWriter.encode(str, BarcodeFormat.PDF_417, wqr, hqr, hashMap);

            //获取宽高
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            BA.LogError("PDF417二维码生成异常:" + e.getMessage());
            return null;
        }
    }


    //生成条形码
    //支持 CODABAR、 CODE_39、 CODE_93、 CODE_128
    public Bitmap CreateBarcode(String str, int wbrc, int hbrc, String typebc) {
        if (TextUtils.isEmpty(str)) {
            BA.LogError("没有要生成的条码的字符串");
            return null;
        }

        Map<EncodeHintType, Object> hashMap = new HashMap<EncodeHintType, Object>();
        hashMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hashMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix bitMatrix = null;

        try {
            // CJK text is rejected before any format is chosen. typebc is compared exactly and
            // case-sensitively, so any other value, such as "code_128" or "EAN_13", falls through
            // to CODE_128.
            if (!isContainChinese(str)) {
                //判断类型
                if (typebc.equals("CODE_39")) {
                    bitMatrix = multiFormatWriter.encode(str, BarcodeFormat.CODE_39, wbrc, hbrc, hashMap);
                } else if (typebc.equals("CODE_93")) {
                    bitMatrix = multiFormatWriter.encode(str, BarcodeFormat.CODE_93, wbrc, hbrc, hashMap);
                } else if (typebc.equals("CODABAR")) {
                    // CODABAR is allowed only for one or more digits: "123" is encoded, while
                    // "12A" or "" is rejected.
                    boolean isnum = str.matches("[0-9]+");
                    if (isnum) {
                        bitMatrix = multiFormatWriter.encode(str, BarcodeFormat.CODABAR, wbrc, hbrc, hashMap);
                    } else {
                        BA.LogError("条形码生成异常:条码生成不支持字母字符");
                        return null;
                    }

                } else if (typebc.equals("CODE_128")) {
                    bitMatrix = multiFormatWriter.encode(str, BarcodeFormat.CODE_128, wbrc, hbrc, hashMap);
                } else {
                    //默认CODE_128
                    bitMatrix = multiFormatWriter.encode(str, BarcodeFormat.CODE_128, wbrc, hbrc, hashMap);
                }
            } else {
                BA.LogError("条形码生成异常:条码生成不支持中文字符");
                return null;
            }
            //获取宽高
            int width = bitMatrix.getWidth();
            // The size is read from the matrix for the same reason as in the QR method.
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            // The 1D writers refuse characters their format can't encode with an argument exception.
            e.printStackTrace();
            BA.LogError("条形码生成异常:" + e.getMessage());
            return null;
        }
    }

    //判断是否包含中文
    public static boolean isContainChinese(String str) {
        // Matches the basic CJK Unified Ideographs range U+4E00–U+9FA5; a single such character
        // anywhere returns true ("abc中" is true, "abc" is false), while kana and full-width
        // punctuation do not match.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }
}

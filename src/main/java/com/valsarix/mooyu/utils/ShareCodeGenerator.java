/*
 * Builds and checks share codes that carry an id plus a short SHA-256 signature. generateShareCode
 * signs appId with the secret key, keeps 8 hex digits of the digest and Base64-encodes both.
 * generateShareContent wraps such a code and a text with random symbols from the table.
 * decodeShareCode strips those symbols, decodes, recomputes the signature and returns the id only
 * on a match. Insertion and removal both read INDEX, so both must use the same positions.
 */
package com.valsarix.mooyu.utils;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

public class ShareCodeGenerator {

    // 签名密钥
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";
    // 插入顺序位置
    private static int[] INDEX = new int[]{3, 7, 11, 17};
    /**
     * Entries are picked uniformly at random, and some span more than one char. Every char in them
     * lies outside the Base64 alphabet, which lets formatShareCode remove them by character class.
     */
    private static String[] symbols = new String[]{"\u2687", "\u0e51", "\u0e5b", "\u10e6", "\u0311\u0311\u15e6", "\u260a", "\u260b",
            "\u263d", "\u263c", "\u2655", "\u2654", "\u2690", "\u2765", "\u260f", "\u273f", "\u2740", "\u2730",
            "\u10e6", "\u10d3", "\u10da", "\u0b2b", "\u0a87\u0b13", "\u270c", "\u270d", "\u2763", "\u271a", "\u272a",
            "\u2723", "\u2724", "\u2725", "\u260e", "\u260f", "\u262a", "\u2668", "\u3131", "\u3132", "\u3133",
            "\u3134", "\u3135", "\u3136", "\u3137", "\u3138", "\u3139", "\u313a", "\u313b", "\u313c", "\u313d",
            "\u313e", "\u313f", "\u3140", "\u3141", "\u3142", "\u3143", "\u3144", "\u3145", "\u3146", "\u3147",
            "\u3148", "\u3149", "\u314a", "\u314b", "\u314c", "\u314d", "\u314e", "\u314f", "\u3150", "\u3151",
            "\u3152", "\u3153", "\u3154", "\u3155", "\u3156", "\u3157", "\u3158", "\u3159", "\u315a", "\u315b",
            "\u315c", "\u315d", "\u315e", "\u315f", "\u3160", "\u3161", "\u3162", "\u3165", "\u3166", "\u3167",
            "\u3168", "\u3169", "\u316a", "\u316b", "\u316c", "\u316d", "\u316e", "\u316f", "\u3170", "\u3171",
            "\u3172", "\u3173", "\u3174", "\u3175", "\u3176", "\u3177", "\u3178", "\u3179", "\u317a", "\u317b",
            "\u317c", "\u317d", "\u317e", "\u317f", "\u3180", "\u3181", "\u3182", "\u3183", "\u3184", "\u3185",
            "\u3186", "\u3187", "\u3188", "\u3189", "\u318a"};


    // 生成分享码
    public static String generateShareCode(String appId) {
        try {
            // 数据与密钥拼接
            String data = appId + "|" + SECRET_KEY;
            String signature = sha256(data);

            // 合并数据与签名
            String finalData = appId + "|" + signature.substring(0, 8);
            // finalData is appId, a bar and the first 8 of sha256's 64 hex chars. For appId 42
            // that is 11 bytes, which Base64.DEFAULT below turns into 16 chars plus a trailing
            // newline: 17, the last INDEX.
            Log.d("HttpLog", "finalData: " + finalData);
            // Base64编码
            return Base64.encodeToString(finalData.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        } catch (Exception e) {
            // Any failure, such as SHA-256 being unavailable, yields an empty string.
            return "";
        }
    }

    /**
     * shareCode needs at least 17 chars and content at least one, or substring or charAt throws.
     * For the code ABCDEFGHIJKLMNOPQ the loop gives ABC, symbol, DEFG, symbol, HIJK, symbol,
     * LMNOPQ, symbol.
     */
    public static String generateShareContent(String shareCode, String content) {
        int symbolsLength = symbols.length;
        int size = shareCode.length();
        StringBuilder stringBuilder = new StringBuilder();
        int start = 0;
        for (int i = 0; i < INDEX.length; i++) {
            stringBuilder.append(shareCode.substring(start, INDEX[i]));
            int index = (int) (Math.random() * symbolsLength);
            stringBuilder.append(symbols[index]);
            start = INDEX[i];
        }
        if (start < size) {
            stringBuilder.append(shareCode.substring(INDEX[INDEX.length - 1], size));
        }
        // The comma ends the code part, and decoding reads only the text before the first comma.
        stringBuilder.append(",");
        // The index ranges from 0 to length-2, so the last char is picked only when content has a
        // single char. The picked char's GBK bytes are then read back as UTF-8 before appending.
        char charAt0 = content.charAt((int) (Math.random() * (content.length() - 1)));
        stringBuilder.append(new String(String.valueOf(charAt0).getBytes(Charset.forName("GBK")), StandardCharsets.UTF_8));
        for (int i = 0; i < 2; i++) {
            int symbolIndex = (int) (Math.random() * symbolsLength);
            stringBuilder.append(symbols[symbolIndex]);
        }
        // splitIndex lies in 0 to length-1, so the prefix may be empty while the tail always holds
        // at least one char; 0 to 4 symbols go between them.
        int splitIndex = (int) (Math.random() * content.length());
        stringBuilder.append(content.substring(0, splitIndex));
        int symbolCount = (int) (Math.random() * 5);
        for (int i = 0; i < symbolCount; i++) {
            int symbolIndex = (int) (Math.random() * symbolsLength);
            stringBuilder.append(symbols[symbolIndex]);
        }
        if (splitIndex < content.length()) {
            stringBuilder.append(content.substring(splitIndex, content.length()));
            for (int i = 0; i < 3; i++) {
                int symbolIndex = (int) (Math.random() * symbolsLength);
                stringBuilder.append(symbols[symbolIndex]);
            }
        }
        char lastOne = content.charAt((int) (Math.random() * (content.length() - 1)));
        stringBuilder.append(new String(String.valueOf(lastOne).getBytes(Charset.forName("GBK")), StandardCharsets.UTF_8));
        return stringBuilder.toString();
    }

    private static String formatShareCode(String encryptedContent) {
        // 去掉分享内容中 "," 之后的文字和插入的符号，只留分享码本身
        encryptedContent = encryptedContent.split(",")[0].replaceAll("[^A-Za-z0-9+/=\\s]", "");
        StringBuilder encryptedCodeBuilder = new StringBuilder();
        int encryptedStart = 0;
        // Joins the pieces between INDEX positions in order; for cleaned text longer than 17 chars
        // the result equals that text.
        for (int i = 0; i < INDEX.length; i++) {
            if (INDEX[i] < encryptedContent.length()) {
                encryptedCodeBuilder.append(encryptedContent.substring(encryptedStart, INDEX[i]));
                encryptedStart = INDEX[i];
            }
        }
        if (INDEX[INDEX.length - 1] < encryptedContent.length()) {
            encryptedCodeBuilder.append(encryptedContent.substring(INDEX[INDEX.length - 1]));
        }
        return encryptedCodeBuilder.toString();
    }

    public static String decodeShareCode(String encryptedContent) {
        try {
            // 拆分原始数据
            String formatCode = formatShareCode(encryptedContent);
            String decodedData = new String(Base64.decode(formatCode, Base64.DEFAULT), StandardCharsets.UTF_8);
            Log.d("HttpLog", "share code: " + encryptedContent + ",formatCode: " + formatCode + ",decodedData: " + decodedData);
            String[] parts = decodedData.split("\\|");
            Log.d("HttpLog", "parts: " + Arrays.toString(parts));
            // An id that itself contains a bar splits into more than two parts and is rejected.
            if (parts.length != 2) {
                return "";
            }
            // 验证签名
            String originalData = parts[0];

            String receivedSign = parts[1];
            // Recomputed as in generateShareCode; a changed id or signature fails the comparison
            // and yields an empty string.
            String computedSign = sha256(originalData + "|" + SECRET_KEY)
                    .substring(0, 8);

            if (!receivedSign.equals(computedSign)) {
                return "";
            }
            return originalData;
        } catch (Exception e) {
            return "";
        }
    }

    private static String sha256(String input) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(input.getBytes(StandardCharsets.UTF_8));
        return bytesToHex(hash);
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff maps a negative byte to 0 to 255. Values below 16 get a leading
            // zero, so 0x0a becomes 0a and each byte yields two chars.
            String hex = Integer.toHexString(0xff & b);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }
}

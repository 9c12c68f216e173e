package android.support.v4.app;

import android.content.Context;

import com.easemob.util.PathUtil;
import com.game.hl.utils.PrefUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's static helpers, which an obfuscator moved into this package (not a support-library
 * class).
 */
public final class AppUtils {

    private static final Gson GSON = new Gson();

    private AppUtils() {
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of {@code text} (request keys and signatures). */
    public static String md5Hex(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** JSON text to a bean of {@code type} (Gson). */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** The stored preference {@code key}, "" when absent. */
    public static String getPrefString(String key, Context context) {
        PrefUtils.init(context);
        return PrefUtils.getString(key);
    }

    /**
     * Local path of a gift's picture: a copy, kept per gift id, of the image loader's disk-cache
     * file named {@code key} (see getImageCacheKey(String)). "" while the picture is not cached yet.
     */
    public static String getGiftImagePath(String key, String giftId, Context context) {
        File dir = new File(context.getFilesDir(), "gift");
        File target = new File(dir, giftId + "_" + key);
        if (target.exists()) {
            return target.getAbsolutePath();
        }
        if (!ImageLoader.getInstance().isInited()) {
            return "";
        }
        File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), key);
        if (!cached.exists() || (!dir.exists() && !dir.mkdirs())) {
            return "";
        }
        try {
            copy(cached, target);
            return target.getAbsolutePath();
        } catch (IOException e) {
            target.delete();
            return "";
        }
    }

    /** Closes a stream that was only read (null: none was opened), ignoring a failure to close. */
    public static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
        }
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Thumbnail path of an image: the file name with a "th" prefix, in the same directory for a
     * local path; for a remote URL, in the chat image directory.
     */
    public static String getThumbnailPath(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        String name = path.substring(slash + 1);
        if (path.contains("://")) {
            try {
                return new File(PathUtil.getInstance().getImagePath(), "th" + name).getAbsolutePath();
            } catch (RuntimeException e) {
                // the IM SDK is not started: keep the URL's own directory
            }
        }
        return path.substring(0, slash + 1) + "th" + name;
    }

    /** Countdown text for the remaining seconds: "mm:ss", "h:mm:ss" from an hour on; "" when done. */
    public static String formatCountdown(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Chat-list label of a message time (ms): the time of day for today, else the date. */
    public static String formatChatTime(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /** Cache key of a URL: the file name the image loader's disk cache gives it (its hash code). */
    public static String getImageCacheKey(String url) {
        return String.valueOf(url.hashCode());
    }

    /**
     * Head URL as shown in the classify grid. No caller says how it differs from the stored one,
     * so it is the stored URL, trimmed ("" for none).
     */
    public static String getClassifyHeadUrl(String url) {
        return url == null ? "" : url.trim();
    }

    /** Head URL as shown in the servant list; the stored URL, trimmed ("" for none), as getClassifyHeadUrl(). */
    public static String getServantListHeadUrl(String url) {
        return getClassifyHeadUrl(url);
    }

    /** Today's date in {@code pattern}, e.g. "yyyy-MM-dd". */
    public static String formatToday(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}

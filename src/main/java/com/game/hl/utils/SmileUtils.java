/*
 * One regex finds candidate keys, and isExpression narrows them to numbers 1..COUNT written
 * without leading zeros. containsKey applies that test to a whole string. getSmiledText applies it
 * to every match inside a text and puts an ImageSpan over each valid key whose drawable exists.
 */
package com.game.hl.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji in chat text. Expression ee_N (drawable ee_N, shown by ExpressionAdapter; ChatActivity
 * offers ee_1 to ee_100) is written in the text as "[ee_N]": the field ee_N holds that key, which
 * ExpressionItemClickListener reads by the drawable's name. getSmiledText shows each key as its
 * drawable.
 */
public final class SmileUtils {

    /**
     * Each value is "[" + its own field name + "]", which lets a lookup by the drawable's name
     * find the text to insert.
     */
    public static final String ee_1 = "[ee_1]", ee_2 = "[ee_2]", ee_3 = "[ee_3]", ee_4 = "[ee_4]", ee_5 = "[ee_5]";
    public static final String ee_6 = "[ee_6]", ee_7 = "[ee_7]", ee_8 = "[ee_8]", ee_9 = "[ee_9]", ee_10 = "[ee_10]";
    public static final String ee_11 = "[ee_11]", ee_12 = "[ee_12]", ee_13 = "[ee_13]", ee_14 = "[ee_14]", ee_15 = "[ee_15]";
    public static final String ee_16 = "[ee_16]", ee_17 = "[ee_17]", ee_18 = "[ee_18]", ee_19 = "[ee_19]", ee_20 = "[ee_20]";
    public static final String ee_21 = "[ee_21]", ee_22 = "[ee_22]", ee_23 = "[ee_23]", ee_24 = "[ee_24]", ee_25 = "[ee_25]";
    public static final String ee_26 = "[ee_26]", ee_27 = "[ee_27]", ee_28 = "[ee_28]", ee_29 = "[ee_29]", ee_30 = "[ee_30]";
    public static final String ee_31 = "[ee_31]", ee_32 = "[ee_32]", ee_33 = "[ee_33]", ee_34 = "[ee_34]", ee_35 = "[ee_35]";
    public static final String ee_36 = "[ee_36]", ee_37 = "[ee_37]", ee_38 = "[ee_38]", ee_39 = "[ee_39]", ee_40 = "[ee_40]";
    public static final String ee_41 = "[ee_41]", ee_42 = "[ee_42]", ee_43 = "[ee_43]", ee_44 = "[ee_44]", ee_45 = "[ee_45]";
    public static final String ee_46 = "[ee_46]", ee_47 = "[ee_47]", ee_48 = "[ee_48]", ee_49 = "[ee_49]", ee_50 = "[ee_50]";
    public static final String ee_51 = "[ee_51]", ee_52 = "[ee_52]", ee_53 = "[ee_53]", ee_54 = "[ee_54]", ee_55 = "[ee_55]";
    public static final String ee_56 = "[ee_56]", ee_57 = "[ee_57]", ee_58 = "[ee_58]", ee_59 = "[ee_59]", ee_60 = "[ee_60]";
    public static final String ee_61 = "[ee_61]", ee_62 = "[ee_62]", ee_63 = "[ee_63]", ee_64 = "[ee_64]", ee_65 = "[ee_65]";
    public static final String ee_66 = "[ee_66]", ee_67 = "[ee_67]", ee_68 = "[ee_68]", ee_69 = "[ee_69]", ee_70 = "[ee_70]";
    public static final String ee_71 = "[ee_71]", ee_72 = "[ee_72]", ee_73 = "[ee_73]", ee_74 = "[ee_74]", ee_75 = "[ee_75]";
    public static final String ee_76 = "[ee_76]", ee_77 = "[ee_77]", ee_78 = "[ee_78]", ee_79 = "[ee_79]", ee_80 = "[ee_80]";
    public static final String ee_81 = "[ee_81]", ee_82 = "[ee_82]", ee_83 = "[ee_83]", ee_84 = "[ee_84]", ee_85 = "[ee_85]";
    public static final String ee_86 = "[ee_86]", ee_87 = "[ee_87]", ee_88 = "[ee_88]", ee_89 = "[ee_89]", ee_90 = "[ee_90]";
    public static final String ee_91 = "[ee_91]", ee_92 = "[ee_92]", ee_93 = "[ee_93]", ee_94 = "[ee_94]", ee_95 = "[ee_95]";
    public static final String ee_96 = "[ee_96]", ee_97 = "[ee_97]", ee_98 = "[ee_98]", ee_99 = "[ee_99]", ee_100 = "[ee_100]";

    /**
     * Allows up to three digits so "[ee_100]" matches; "[ee_1000]" does not match at all.
     */
    private static final Pattern KEY = Pattern.compile("\\[ee_(\\d{1,3})\\]");
    /**
     * Upper bound checked in isExpression; a larger value also needs matching drawables, and
     * anything above 999 needs a wider digit limit in KEY.
     */
    private static final int COUNT = 100;

    private SmileUtils() {
    }

    /** Whether {@code text} is exactly one emoji key. */
    public static boolean containsKey(String text) {
        // Uses matches(), not find(): "[ee_5]" gives true, "hi [ee_5]" gives false.
        Matcher m = KEY.matcher(text);
        return m.matches() && isExpression(m.group(1));
    }

    private static boolean isExpression(String number) {
        // Parsing cannot fail here because the group is always one to three digits.
        int n = Integer.parseInt(number);
        // The round-trip rejects leading zeros: "05" parses to 5, but "5" differs from "05", so
        // "[ee_05]" stays text. "0" and "101" fail the range check.
        return n >= 1 && n <= COUNT && number.equals(String.valueOf(n));
    }

    /** {@code text} with each emoji key shown as its drawable (keys without a drawable stay text). */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        // A null text yields an empty spannable rather than an exception.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
        // Matches are found in the spannable itself; spans do not change its characters, so the
        // match positions stay valid while spans are added.
        Matcher m = KEY.matcher(spannable);
        while (m.find()) {
            if (!isExpression(m.group(1))) {
                continue;
            }
            // getIdentifier returns 0 when no drawable of that name is packaged.
            int id = context.getResources().getIdentifier("ee_" + m.group(1), "drawable", context.getPackageName());
            if (id != 0) {
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the key out of the
                // image span.
                spannable.setSpan(new ImageSpan(context, id), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}

/*
 * Validates identity card numbers of 15 or 18 characters and widens 15-digit ones to 18.
 * isIdCardNo checks the digits with isInt and the birth date with isDate. For 18-character numbers
 * it also compares the last character with the check character computed by getVerifyChar.
 * from15to18 reuses that validation, inserts the century and appends a freshly computed check
 * character.
 */
package com.lanrelio.esframework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class IDCardUtil {

    /**
     * 世纪数（年份前两位，一般为19）
     */
    final static String CENTURY = "19";

    /**
     * 判断字符串是否是一个有效日期字符串（yyyyMMdd），如果有效返回true
     * 
     * @param strDate
     * @return boolean
     */
    private static boolean isDate(String strDate) {
        if (strDate == null) {
            return false;
        } else {
            try {
                SimpleDateFormat dFormat = new SimpleDateFormat("yyyyMMdd");
                // Non-lenient parsing rejects impossible dates such as 19990230 instead of rolling
                // them over into March.
                dFormat.setLenient(false);
                dFormat.parse(strDate);
            } catch (ParseException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * 判断字符串是否全部由数字组成
     * 
     * @param strInt
     * @return boolean
     */
    private static boolean isInt(String strInt) {
        if (strInt == null) {
            return false;
        } else {
            int len = strInt.length();
            for (int i = 0; i < len; i++) {
                try {
                    // Each character is parsed on its own, so a sign or any non-digit character
                    // fails the whole string, while an empty string passes.
                    Integer.parseInt(new StringBuffer().append(strInt.charAt(i)).toString());
                } catch (NumberFormatException e) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 根据前十七位得到校验码
     * 
     * @param str
     * @return String
     */
    private static String getVerifyChar(String str) {
        if (str != null && str.length() == 17) {
            // Each of the 17 digits is multiplied by the weight at its position, and the remainder
            // of the sum modulo 11 picks the check character.
            int[] weight = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1 };
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                int ai = Integer.parseInt(new StringBuffer().append(str.charAt(i)).toString());
                sum += ai * weight[i];
            }
            int verifyNum = sum % 11;
            String verifyChar = null;
            // Remainders map 0 to "1", 1 to "0", 2 to "X" and any other r to 12 - r; e.g. a sum of
            // 167 gives 167 % 11 = 2, so "X", and a sum of 50 gives 6, so "6".
            switch (verifyNum) {
            case 0:
                verifyChar = "1";
                break;
            case 1:
                verifyChar = "0";
                break;
            case 2:
                verifyChar = "X";
                break;
            default:
                verifyChar = new StringBuffer().append(12 - verifyNum).toString();
                break;
            }
            return verifyChar;
        } else {
            // Thrown for null or any length other than 17; a non-digit among the 17 characters
            // instead throws NumberFormatException from parseInt.
            throw new IllegalArgumentException("身份证号前17位不正确！");
        }
    }

    /**
     * 判断15位或18位身份证号码是否正确
     * 
     * @param strId
     *                身份证号码
     * @return boolean 是否是有效的身份证号码
     */
    public static boolean isIdCardNo(String strId) {

        if (strId == null) {
            return false;
        } else {
            boolean rv = false;
            int len = strId.length();
            switch (len) {
            case 15:
                // A 15-digit number holds a two-digit year in characters 6 to 11, so "19" is
                // prefixed before the date check; e.g. "710923" is checked as "19710923".
                if (isInt(strId) && isDate(new StringBuffer(CENTURY).append(strId.substring(6, 12)).toString())) {
                    rv = true;
                } else {
                    rv = false;
                }
                break;
            case 18:
                // The order of the && terms matters: the digits are checked before getVerifyChar
                // parses them, so a non-digit returns false instead of throwing. The last
                // character must equal the computed one exactly, so only an uppercase X matches.
                if (isInt(strId.substring(0, 17)) && isDate(strId.substring(6, 14))
                        && getVerifyChar(strId.substring(0, 17)).equals(strId.substring(17))) {
                    rv = true;
                } else {
                    rv = false;
                }
                break;
            default:
                rv = false;
                break;
            }
            return rv;
        }

    }

    /**
     * 第一代身份证号码换为第二代
     * <p/>
     * 在省市地区码后添加"19"，校验位通过计算得出。18位号码原样返回。
     * 
     * @param idCardNo15
     * @return 18位身份证号码
     */
    public static String from15to18(String idCardNo15) {
        if (isIdCardNo(idCardNo15)) {
            if (idCardNo15.length() == 18) {
                return idCardNo15;
            } else {
                // Puts the century after the six-digit area code, which gives the 17 characters
                // that getVerifyChar needs.
                String newNoBody = new StringBuffer(idCardNo15.substring(0, 6)).append(CENTURY)
                        .append(idCardNo15.substring(6)).toString();
                return new StringBuffer(newNoBody).append(IDCardUtil.getVerifyChar(newNoBody)).toString();
            }
        } else {
            // Also thrown for null and for any length other than 15 or 18.
            throw new IllegalArgumentException("旧的15位身份证号不正确！");
        }
    }

}

/*
 * Validates identity card numbers and widens valid 15-digit numbers to 18 digits. A 15-digit
 * number must be all digits with a valid 19yyMMdd birth date. An 18-digit number must have 17
 * leading digits, a valid yyyyMMdd date at positions 6 to 13, and a last character equal to the
 * weighted mod-11 check from getVerifyChar.
 */
package com.lanrelio.esframework.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * IDCardUtil.
 * 
 *
 */
public class IDCardUtil {
	/**
	 * Prefix assumed for every two-digit birth year, both when validating and when widening to 18
	 * digits.
	 */
	static final String CENTURY = "19";

	// Is valid date yyyyMMdd
	private static boolean isDate(String strDate) {

		if (strDate == null)
			return false;

		try {

			SimpleDateFormat dFormat = new SimpleDateFormat("yyyyMMdd");
			// Non-lenient parsing rejects impossible dates such as month 13 or February 30 instead
			// of rolling them over.
			dFormat.setLenient(false);

			dFormat.parse(strDate);

			return true;
		} catch (ParseException e) {
			return false;
		}

	}

	// Is valid integer
	private static boolean isInt(String strInt) {

		if (strInt == null) {
			return false;
		}

		int len = strInt.length();

		try {
			for (int i = 0; i < len; i++) {

				// Each character is parsed alone, so only all-digit strings pass; an empty string
				// passes because the loop never runs.
				Integer.parseInt(new StringBuffer().append(strInt.charAt(i)).toString());
			}

			return true;

		} catch (NumberFormatException e) {
			return false;
		}

	}

	// ===================

	// Wi =2(n-1)(mod 11)

	// ===================

	// 0123456789 10个

	// 系数：

	// 7 9 10 5 8 4 2 1 6 3 7 9 10 5 8 4 2 1

	// ===================

	// 校验码对照表：

	// 余数： 0 1 2 3 4 5 6 7 8 9 10

	// 最后1位字符：1 0 X 9 8 7 6 5 4 3 2

	// ====================

	// 将此数字序列前17位数字中的每一位乘个不同的数，将乘积再相加之和，所得的数

	// 除以11的余数，通过对照表即可得到第18位数字。

	private static String getVerifyChar(String str) {

		if (str == null || str.length() != 17)
			throw new IllegalArgumentException("身份证号前17位不正确！");

		// Only the first 17 weights are read.
		int[] weight = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1 };

		int sum = 0;

		for (int i = 0; i < 17; i++) {

			int ai = Integer.parseInt(new StringBuffer().append(str.charAt(i)).toString());
			sum += ai * weight[i];

		}

		// Worked example: seventeen 1s give a sum of 100, and 100 % 11 = 1, so the check character
		// is 0.
		int verifyNum = sum % 11;

		String verifyChar = null;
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
			// Remainders 3 to 10 map to 12 minus the remainder, so 3 gives 9 and 10 gives 2.
			verifyChar = new StringBuffer().append(12 - verifyNum).toString();
		}

		return verifyChar;

	}

	/*
	 * 判断身份证号码是正确
	 */
	public static boolean isIdCardNo(String strId) {

		if (strId == null)
			return false;

		int len = strId.length();

		switch (len) {

		case 15:

			if (isInt(strId)
					&& isDate(new StringBuffer(CENTURY).append(strId.substring(6, 12)).toString()))
				return true;
			break;

		case 18:
			// The checks short-circuit, so getVerifyChar runs only once the first 17 characters
			// are known digits and cannot throw. The comparison is case-sensitive, so a lowercase
			// x fails.
			if (isInt(strId.substring(0, 17)) && isDate(strId.substring(6, 14))
					&& getVerifyChar(strId.substring(0, 17)).equals(strId.substring(17)))
				return true;
			break;

		default:
			return false;

		}

		return false;

	}

	/**
	 * 将15位身份证号码转换成18位
	 * @param idCardNo15 依照正确的15位身份证号码
	 * @return 18位身份证号码
	 */
	public static String from15to18(String idCardNo15) {

		if (!isIdCardNo(idCardNo15))
			throw new IllegalArgumentException("旧的15位身份证号不正确！");

		// A valid 18-digit input is returned as it is.
		if (idCardNo15.length() == 18)
			return idCardNo15;

		// Inserts 19 after the six-digit prefix, turning 15 characters into 17 before the check
		// character is appended.
		String newNoBody = idCardNo15.substring(0, 6) + CENTURY + idCardNo15.substring(6);

		return newNoBody + getVerifyChar(newNoBody);

	}

}

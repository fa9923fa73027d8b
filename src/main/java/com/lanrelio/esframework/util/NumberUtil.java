/*
 * Formats numbers to a given precision and parses strings into Integer or Double with a fallback
 * default. The Object overload of numberDisplay checks and parses its argument, then hands the
 * double to the overload that does the rounding. The create methods treat blank input as absent.
 * On bad input they either throw or log a warning and return the default.
 */
package com.lanrelio.esframework.util;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.log4j.Logger;

/**
 * 通用工具：数字转换
 * 
 */
public class NumberUtil {
	private static Logger logger = Logger.getLogger(NumberUtil.class);
	/**
	 * 按照指定的精度显示数字
	 * 
	 * @param number
	 *            要显示的数，可为空
	 * @param accuracy
	 *            精度（小数位数，负数表示按十的倍数取整）
	 * @return 格式化后的字符串，如果number为null，则返回空字符串；不是数字则返回"无效数字"
	 */
	public static String numberDisplay(Object number, int accuracy) {
		if (number == null)
			return "";
		if(!NumberUtils.isNumber(number.toString()))
			return "无效数字";
		double d;
		try {
			d = Double.parseDouble(number.toString());
		} catch (NumberFormatException e) {
			// isNumber also accepts forms such as "0x1F" and "12L" that parseDouble rejects.
			return "无效数字";
		}

		return numberDisplay(d, accuracy);
	}

	/**
	 * 按照指定的精度显示数字
	 * 
	 * @param number
	 *            要显示的数
	 * @param accuracy
	 *            精度（小数位数，负数表示按十的倍数取整）
	 * @return 格式化后的字符串
	 */
	public static String numberDisplay(double number, int accuracy) {
		// Scales the number so the kept digits form an integer, rounds it, then puts the decimal
		// point back into the text. For example, 3.14159 at accuracy 2 rounds to 314 and prints
		// "3.14", and 1234 at accuracy -2 rounds to 12 and prints "1200".
		double d = number * Math.pow(10, accuracy);
		long l = Math.round(d);

		String str = Long.toString(l);

		if (accuracy > 0) {
			// 负数先去掉符号再补零，避免符号夹在补齐的零中间
			String sign = "";
			if (l < 0) {
				sign = "-";
				str = str.substring(1);
			}
			// Pads to at least accuracy + 1 digits so that a digit sits before the point: -0.05 at
			// accuracy 2 rounds to -5, becomes "005" and then "-0.05".
			str = StringUtils.leftPad(str, accuracy + 1, "0");
			int leftLen = str.length() - accuracy;
			str = sign + str.substring(0, leftLen) + "." + str.substring(leftLen);
		} else if (accuracy < 0) {
			// A result that rounds to zero stays "0" without the trailing zeros.
			if (l != 0) {
				for (int i = 0; i > accuracy; i--) {
					str = str + "0";
				}

				return str;
			}
		}

		return str;
	}

	public static Integer createInteger(String str) {
		return createInteger(str, null, false);
	}

	public static Integer createInteger(String str, Integer defaultValue,
			boolean isErrorThrow) {
		Integer result;
		if (StringUtils.trimToEmpty(str).equals(""))
			result = defaultValue;
		else
			try {
				// The string is parsed without trimming, so text such as " 7" counts as invalid
				// here.
				result = Integer.valueOf(str);
			} catch (NumberFormatException ex) {
				if (isErrorThrow)
					throw new NumberFormatException("无效整数："+str);
				logger.warn("无效整数"+str);
				result = defaultValue;
			}
		return result;
	}

	public static Double createDouble(String str) {
		return createDouble(str, null, false);
	}

	public static Double createDouble(String str, Double defaultValue,
			boolean isErrorThrow) {
		Double result;
		if (StringUtils.trimToEmpty(str).equals(""))
			result = defaultValue;
		else
			try {
				result = Double.valueOf(str);
			} catch (NumberFormatException ex) {
				if (isErrorThrow)
					throw new NumberFormatException("无效数字："+str);
				logger.warn("无效数字"+str);
				result = defaultValue;
			}
		return result;
	}

}

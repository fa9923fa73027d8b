package com.lanrelio.esframework.common.model;

import java.io.Serializable;

/**
 * 模型基类。可序列化，CharsetConvertUtil 对其做字符集转换和深度克隆。
 */
public class BaseModel implements Serializable {
}

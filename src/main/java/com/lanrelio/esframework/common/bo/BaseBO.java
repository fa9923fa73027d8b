/*
 * An empty base type for business objects that is serializable and cloneable and adds no state.
 */
package com.lanrelio.esframework.common.bo;

import java.io.Serializable;

public class BaseBO implements Serializable, Cloneable {
}

/*
 * Struts ActionForm subclass that adds no fields or behavior of its own.
 */
package com.lanrelio.esframework.common.web;

import org.apache.struts.action.ActionForm;

public final class NullForm extends ActionForm
{
    public NullForm()
    {
        super();
    }
}

/*
 * A Struts ActionServlet that, on every request, reads the "encoding" init parameter, prints it to
 * standard output and sets it as the request's character encoding before normal Struts processing.
 */
package com.lanrelio.esframework.common.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionServlet;

/**
 * 基于Struts的应用框架的编码Servlet.
 */
public class EncodingActionServlet extends ActionServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * 编码处理.
	 */
	protected void process(HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		String encoding = this.getServletConfig().getInitParameter("encoding");
		System.out.println("app-encoding:" + encoding);
		// This must run before super.process reads any parameter, because the servlet API ignores
		// a character encoding set after parameters have been read.
		request.setCharacterEncoding(encoding);
		super.process(request, response);
	}
}

/*
 * Initializes the servlet with a Struts config path and encoding GBK, sends one GET through
 * service, and checks that the request's character encoding was set.
 */
package com.lanrelio.esframework.common.servlet;

import junit.framework.TestCase;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

/**
 * The servlet applies its encoding init parameter to each request.
 */
public class EncodingActionServletTest extends TestCase {

    public void testRequestGetsTheEncoding() throws Exception {
        MockServletConfig config = new MockServletConfig("action");
        config.addInitParameter("config", "/WEB-INF/struts-config.xml");
        config.addInitParameter("encoding", "GBK");
        EncodingActionServlet servlet = new EncodingActionServlet();
        servlet.init(config);

        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/none.do");
        // The Spring mock does not derive the servlet path from the URI, so it is set here for the
        // path lookup; the test reads only the encoding, not what the request produced.
        request.setServletPath("/none.do");
        servlet.service(request, new MockHttpServletResponse());
        assertEquals("GBK", request.getCharacterEncoding());
    }
}

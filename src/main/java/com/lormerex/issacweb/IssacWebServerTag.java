/*
 * JSP body tag. doStartTag buffers the body, and doAfterBody takes that text, clears it and writes
 * the issacweb_print output to the enclosing writer. It then returns SKIP_BODY so the body is
 * processed once, and doEndTag continues the page.
 */
package com.lormerex.issacweb;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 태그 본문을 "sessionKey" 속성(Base64)의 세션 키로 암호화하여 출력한다.
 */
public class IssacWebServerTag extends BodyTagSupport {	
	private static final long serialVersionUID = 3100868599064265941L;
	private String sessionKey;
	
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey; 
	}
	
	public String getSessionKey() {
		return sessionKey;
	}
	
	public void release() {
		super.release();
	}
		
	public int doAfterBody() throws JspException {
		BodyContent body = getBodyContent();
		String bodystr = body.getString();
		body.clearBody();
		JspWriter out = getPreviousOut();
		try{
			IssacWebServer issacweb = new IssacWebJNIServer();
			// The decoded key must be 16 or 32 bytes, or IssacWebServerException propagates
			// unwrapped, since only IOException is caught below.
			issacweb.issacweb_set_session_key(issacweb.issacweb_base64_decode(sessionKey));
			out.print( issacweb.issacweb_print(bodystr) );
			return SKIP_BODY;
		}
		catch (IOException e) {
			throw new JspTagException("I/O exception : " + e.getMessage());
		}
	}

	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}
	
	public int doStartTag() throws JspException {
		return EVAL_BODY_BUFFERED;
	}
}

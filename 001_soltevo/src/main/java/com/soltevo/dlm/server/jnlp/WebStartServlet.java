/*
 * Serves three HTML pages, chosen by how the request URL ends: index.do, download.do and diag.do;
 * any other URL gets a response with no body written. The index page's scripts check whether the
 * browser handles the jnlp MIME type, then either link to /app/application.jnlp or link to a JRE
 * check page whose pass target is this server's download.do and whose fail target is a configured
 * URL. download.do emits an object tag with a configured codebase carrying the application.jnlp
 * address, and diag.do prints the JVM system properties. The base URL is always https with the
 * request's server name and port, escaped with escapeHtml and escapeJsString where it sits inside
 * markup or script text.
 */
package com.soltevo.dlm.server.jnlp;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *         Servlet for all things web start, where web start is the mechanism
 *         used to deploy DLM java client application.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("SnVI")
public class WebStartServlet extends HttpServlet {

    private static final NALogger logger = NALogger.getLogger(WebStartServlet.class);

    public void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException { 
                
        // getRequestURL leaves out the query string, and the endsWith checks below match any path
        // ending in those letters, so both "/a/index.do" and "/myindex.do" select the index page.
        StringBuffer sb = req.getRequestURL();
        String requestUrl = sb.toString();
        
        String serverName = req.getServerName();
        String serverPort = String.valueOf(req.getServerPort());
        
        String baseURL = "https://" + serverName + ":" + serverPort;
        
        // Read from the config on every request, so changes apply without a restart of this
        // servlet.
        String alternateJreUrl = GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.WEBSTART_ALTERNATVE_JRE_URL);
        String publicJreVersion = GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.WEBSTART_DOWNLOAD_JAVA_VERSION);
        
        logger.internal("baseURL is '" + baseURL + "'\n");
        logger.internal("alternateJreUrl: " + alternateJreUrl);

        // The checks run in order and the first match wins.
        if (requestUrl.endsWith("index.do")) {
            PrintWriter out = resp.getWriter();
            out.println("<html>");
            out.println("<head>");        
            out.println("<title>SnapManager for Oracle</title>");        
            out.println("</head>");
            
            out.println("<script language=\"JavaScript\">");
            // The flags start at 0 and become 1 only when the jnlp MIME type is listed; a browser
            // with no mimeTypes array is marked as IE, so the VBScript block below probes it
            // instead.
            out.println("var javawsInstalled = 0;  "); 
            out.println("var javaws142Installed=0;");
            out.println("var javaws150Installed=0;");
            out.println("isIE = \"false\";");
            out.println("if (navigator.mimeTypes && navigator.mimeTypes.length) { "); 
            out.println("   x = navigator.mimeTypes['application/x-java-jnlp-file']; "); 
            out.println("   if (x) { "); 
            out.println("      javawsInstalled = 1; "); 
            out.println("      javaws142Installed=1;");
            out.println("      javaws150Installed=1;");            
            out.println("   } ");
            out.println("} ");
            out.println("else { ");
            out.println("   isIE = \"true\";");
            out.println("} ");
            out.println("</script> ");
            
            out.println("<script language=\"VBScript\">");
            // on error resume next keeps a failing CreateObject from halting the script, so each
            // probe simply sets its flag.
            out.println("on error resume next");
            out.println("If isIE = \"true\" Then");
            out.println("  If Not(IsObject(CreateObject(\"JavaWebStart.isInstalled\"))) Then");
            out.println("     javawsInstalled = 0");
            out.println("  Else");
            out.println("     javawsInstalled = 1");        
            out.println("  End If");
            out.println("  If Not(IsObject(CreateObject(\"JavaWebStart.isInstalled.1.4.2.0\"))) Then"); 
            out.println("     javaws142Installed = 0");
            out.println("  Else");
            out.println("     javaws142Installed = 1");
            out.println("  End If ");
            
            out.println("  If Not(IsObject(CreateObject(\"JavaWebStart.isInstalled.1.5.0.0\"))) Then");
            out.println("     javaws150Installed = 0");
            out.println("  Else");
            out.println("     javaws150Installed = 1");
            out.println("  End If  ");
            
            
            
            out.println("End If");
            out.println("</script>");
        
            out.println("<script language=\"JavaScript\">");
            out.println("/* Note that the logic below always launches the JNLP application"); 
            out.println(" * if the browser is Gecko based. This is because it is not possible"); 
            out.println(" * to detect MIME type application/x-java-jnlp-file on Gecko-based browsers. "); 
            out.println(" */"); 
            // The launch link appears when web start was detected or when the user agent contains
            // "Gecko"; otherwise the JRE download link is written.
            out.println("if (javawsInstalled || (navigator.userAgent.indexOf(\"Gecko\") !=-1)) {"); 
            out.println("    document.write(\"<a href=/app/application.jnlp>Launch SnapManager for Oracle</a>\");");
            
            out.println("} else {"); 
            out.println("    document.write(\"Click \");");
            // baseURL is HTML-escaped first, because it ends up in an href, then JS-escaped,
            // because it sits inside a double-quoted script string; a ' becomes &#39;, which
            // leaves no quote for the second pass to encode.
            out.println("    document.write(\"<a href='http://java.sun.com/PluginBrowserCheck?pass="+ escapeJsString(escapeHtml(baseURL)) + "/download.do&fail=" + alternateJreUrl + "'>here</a>\");");
            out.println("    document.write(\" to download and install JRE " + publicJreVersion + " and the application.\");");
            out.println("}");
            out.println("</script>");                
            out.println("<body>");
            out.println("</body>");
            out.println("</html>");    
            out.close();
            
        } else if (requestUrl.endsWith("download.do")) {
            PrintWriter out = resp.getWriter();

            // Read only for this page; it fills the object tag's codebase attribute.
            String windowsJreUrl = GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.WEBSTART_WINDOWS_JRE_URL);
            logger.internal("windowsJreUrl: " + windowsJreUrl);
            
            out.println("<html>");
            out.println("<body>");
            out.println("<object codebase=\"" + windowsJreUrl + "\" " + 
                        "classid=\"clsid:5852F5ED-8BF4-11D4-A245-0080C6F74284\" height=0 width=0>");
            // HTML-escaped because the URL is placed inside a double-quoted attribute value.
            out.println("<param name=\"app\" value=\"" + escapeHtml(baseURL) + "/app/application.jnlp\">");
            out.println("<param name=\"back\" value=\"true\">");
            out.println("<!-- Alternate HTML for browsers which cannot instantiate the object -->");
            out.println("<a href=\"" + alternateJreUrl + "\">Download Java Web Start</a>");
            out.println("</object>");
            out.println("</body>");
            out.println("</html>");
                 
            out.close();
             
       } else if (requestUrl.endsWith("diag.do")) {
           
           // Display diagnostic page
           final String format = "%s ::= '%s'";
           
           logger.internal("diag.do called");
           PrintWriter out = resp.getWriter();
           out.println("<html>");
           out.println("<head>");        
           out.println("<title>SnapManager for Oracle diagnostic page</title>");        
           out.println("</head>");
           out.println("<body>");
           
           // Enumerates every JVM system property name and looks up each value.
           Properties properties = System.getProperties();
           for (Enumeration e = properties.propertyNames(); e.hasMoreElements(); ) {
               String propertyName = (String)e.nextElement();
               String propertyValue = (String)properties.get(propertyName);
               // Each pair is printed as name ::= 'value' with no line break or markup in between,
               // so all pairs run together in the page text.
               out.printf(format, propertyName, propertyValue);
           }
               
           out.println("</body>");
           out.println("</html>");    
           out.close();
           
       }
     }

    /**
     * Replaces the five characters that are special in HTML text and attributes with entities and
     * copies everything else, so "a&b" becomes "a&amp;b"; a null argument throws at s.length().
     */
    private static String escapeHtml(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Encodes characters that could end or break a JavaScript string literal as a backslash, u and
     * four hex digits; a double quote (0x22), for example, becomes that escape with digits 0022.
     */
    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            // c < 0x20 covers tab, newline, carriage return and the other control characters, and
            // 0x2028 and 0x2029 are the Unicode line and paragraph separators, which also end a
            // line in JavaScript source.
            if (c == '\\' || c == '"' || c == '\'' || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}

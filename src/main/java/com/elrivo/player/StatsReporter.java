package com.elrivo.player;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

public class StatsReporter {
    public static final String sharedText1;
    public static final String sharedText2;
    public static final String sharedText3;
    public static final String sharedText4;
    public static final String sharedText5;
    public static final String sharedText6;
    public static final String sharedText7;
    public static final String sharedText8;
    public static final String sharedText9;
    public static final String sharedText10;
    public static final String sharedText11;
    public static final String sharedText12;
    public static final String sharedText13;
    public static final String reportType1;
    public static final String reportType2;
    public static final String reportType3;
    public static final String reportType4;
    public static final String reportType5;
    public static final String reportType6;
    public static final String reportType7;
    public static final String reportType8;
    public static final String reportType9;
    public static final String reportType10;
    public static final String reportType11;
    public static final String reportType12;
    public static final String reportType13;
    public static final String reportType14;
    private static Map typeDescriptions;
    private static String userAgentBase;
    private static String sessionId;
    private static String baseUrlText;
    private static URL baseUrl;
    static Class appClass;

    private static final String[] decodedStrings = new String[19];

    static {
        sharedText12 = decodeChars(xorChars("\u00138=D\u001b\u0008?5"));
        reportType7 = decodeChars(xorChars("\u001443T\u0013\u000e%)"));
        sharedText9 = decodeChars(xorChars("\u00144#R\u0008\u0008?"));
        reportType6 = decodeChars(xorChars("\u00094$V\u000e\u0015:"));
        reportType2 = decodeChars(xorChars("\u0017=1X"));
        reportType3 = decodeChars(xorChars("\u000e<1F\u0004"));
        sharedText8 = decodeChars(xorChars("\u0002=5L\u0004\u0009%"));
        sharedText10 = decodeChars(xorChars("\u00114\"R\u0008\u0008?"));
        reportType5 = decodeChars(xorChars("\u001184D\u000e"));
        sharedText1 = decodeChars(xorChars("\u0005#?V\u0012\u0002#"));
        sharedText6 = decodeChars(xorChars("\u00040$D\u0006\u0008#)"));
        sharedText7 = decodeChars(xorChars("\u0002'5O\u0015"));
        reportType8 = decodeChars(xorChars("\u00128"));
        reportType10 = decodeChars(xorChars("\u0002)9U"));
        sharedText13 = decodeChars(xorChars("\u000665O\u0015"));
        reportType1 = decodeChars(xorChars("\u000b>1E"));
        reportType14 = decodeChars(xorChars("\u0008%8D\u0013"));
        sharedText5 = decodeChars(xorChars("\n4#R\u0000\u00004"));
        reportType12 = decodeChars(xorChars("\u0004#1R\u0009"));
        reportType11 = decodeChars(xorChars("\u000145E\u0003\u00062;"));
        sharedText11 = decodeChars(xorChars("\u000b>3@\r\u0002"));
        reportType9 = decodeChars(xorChars("\u0014%1S\u0015"));
        reportType4 = decodeChars(xorChars("\u0006$4H\u000e"));
        sharedText4 = decodeChars(xorChars("\u0014%1U\u0014\u0014"));
        sharedText2 = decodeChars(xorChars("\r0&@"));
        sharedText3 = decodeChars(xorChars("\u0008\""));
        reportType13 = decodeChars(xorChars("\u0012!4@\u0015\u0002"));
        decodedStrings[0] = decodeChars(xorChars("$0%R\u0004\u0003q2X"));
        decodedStrings[1] = decodeChars(xorChars("2\u0005\u0016\u000cY"));
        decodedStrings[2] = decodeChars(xorChars("O4>B\u000e\u00038>FA\u000109M\u0004\u0003x"));
        decodedStrings[3] = decodeChars(xorChars("]q"));
        decodedStrings[4] = decodeChars(xorChars("2\"5SL&65O\u0015"));
        decodedStrings[5] = decodeChars(xorChars("$>%M\u0005G??UA\u00144>EA\u0006q\"D\u0011\u0008#$\u0001\u0015\u0008q"));
        decodedStrings[6] = decodeChars(xorChars("\u000f%$Q[H~<N\u0002\u0006=8N\u0012\u0013~5M\u0013\u000e'?\u000e\u0013\u0002!?S\u0015H"));
        decodedStrings[7] = decodeChars(xorChars("\u0004>=\u000f\u0004\u000b#9W\u000eI!<@\u0018\u0002#~B\u0014\u0014%?L"));
        decodedStrings[8] = decodeChars(xorChars("\u001042R\u0015\u0006#$\u000f\u0013\u0002!?S\u0015I$\"M"));
        decodedStrings[9] = decodeChars(xorChars(".?&@\r\u000e5pS\u0004\u0017>\"UA2\u0003\u001c\u001bA"));
        decodedStrings[10] = decodeChars(xorChars("\u00154 N\u0013\u0013\u007f%S\r"));
        decodedStrings[11] = decodeChars(xorChars("\u000f%$Q[H~<N\u0002\u0006=8N\u0012\u0013~5M\u0013\u000e'?\u000e\u0016\u00023#U\u0000\u0015%\u007fS\u0004\u0017>\"UN"));
        decodedStrings[12] = decodeChars(xorChars("\r0&@"));
        decodedStrings[13] = decodeChars(xorChars("\u0008\""));
        decodedStrings[14] = decodeChars(xorChars("\u0012#<"));
        decodedStrings[15] = decodeChars(xorChars("Kq3@\u0015\u00026?S\u0018G"));
        decodedStrings[16] = decodeChars(xorChars(".?&@\r\u000e5pG\u0004\u000252@\u0002\u000cq\u0005s-]q"));
        decodedStrings[17] = decodeChars(xorChars("Kq5W\u0004\u0009%p"));
        decodedStrings[18] = decodeChars(xorChars("Kq3@\u0015\u00026?S\u0018G"));

        typeDescriptions = new HashMap();
        typeDescriptions.put(reportType1, decodeChars(xorChars("+>1EA\u000109M\u0014\u00154")));
        typeDescriptions.put(reportType2, decodeChars(xorChars("7=1X\u0003\u00062;\u0001\u0007\u00068<T\u0013\u0002")));
        typeDescriptions.put(reportType3, decodeChars(xorChars(".<1F\u0004G4\"S\u000e\u0015")));
        typeDescriptions.put(reportType4, decodeChars(xorChars("&$4H\u000eG4\"S\u000e\u0015")));
        typeDescriptions.put(reportType5, decodeChars(xorChars("184D\u000eG4\"S\u000e\u0015")));
        typeDescriptions.put(reportType6, decodeChars(xorChars(")4$V\u000e\u0015:pD\u0013\u0015>\"")));
        typeDescriptions.put(reportType7, decodeChars(xorChars("443T\u0013\u000e%)\u0001\u0013\u00027%R\u0000\u000b")));
        typeDescriptions.put(reportType8, decodeChars(xorChars(".?$D\u0013\u000103DA\u0002#\"N\u0013")));
        typeDescriptions.put(reportType9, decodeChars(xorChars("4%1S\u0015J$ ")));
        typeDescriptions.put(reportType10, decodeChars(xorChars("\")9U")));
        typeDescriptions.put(reportType11, decodeChars(xorChars("!45E\u0003\u00062;")));
        typeDescriptions.put(reportType12, decodeChars(xorChars("$#1R\u0009")));
        typeDescriptions.put(reportType13, decodeChars(xorChars("2!4@\u0015\u0002")));
        typeDescriptions.put(reportType14, decodeChars(xorChars("(%8D\u0013")));
        // new report types should be described here
        sessionId = Long.toHexString(ElriVoApp.instance().getUniqueIdentifier());
        
        // raw offset in hours
        float tzo = TimeZone.getDefault().getRawOffset() / 3.6E06F;
        
        char tzSign;
        if (tzo < 0) {
            tzSign = '-';
        } else {
            tzSign = '+';
        }
        
        userAgentBase = decodeChars(xorChars("\"=\"H7\u0008\u0001<@\u0018\u0002#p\u0009")) + System.getProperty(decodeChars(xorChars("\u0008\"~O\u0000\n4"))) + "" + System.getProperty(decodeChars(xorChars("\u0008\"~W\u0004\u0015\"9N\u000f"))) + "" + System.getProperty(decodeChars(xorChars("\u0008\"~@\u0013\u00049"))) + "" + decodeChars(xorChars("\\q\u0004{A")) + tzSign + Math.abs(tzo) + "" + System.getProperty(decodeChars(xorChars("\r0&@O\u00114\"R\u0008\u0008?"))) + "" + System.getProperty(decodeChars(xorChars("\r0&@O\u00114>E\u000e\u0015"))) + "" + System.getProperty(decodeChars(xorChars("\u0012\"5SO\u000b0>F\u0014\u000665"))) + decodeChars(xorChars("\\q")) + ((appClass == null ? (appClass = loadClass(decodeChars(xorChars("\u0004>=\u000f\u0004\u000b#9W\u000eI!<@\u0018\u0002#~d\r\u00158\u0006N \u0017!"))))
          : appClass)
          .getPackage().getImplementationVersion());
        
        baseUrlText = null;
        baseUrl = null;
    }
    
    public static String getAgentString(boolean includeSessionId) {
        if (includeSessionId) {
            return userAgentBase + "" + sessionId;
        }
        
        return userAgentBase;
    }
    
    public static void reportErrorAsync(final String statusCode, final String message, final String browserSig, final String javaSig,
                                        final Throwable t) {
        if (!ElriVoApp.isWebStarted()) {
            return;
        }

        if (baseUrlText == null) {
            initBaseUrl();
        }
        Thread thread = new Thread(new ErrorReportTask(statusCode, message,
                                            browserSig, javaSig, t));
        thread.start();
    }
    
    public static String getBaseUrlText() {
        if (baseUrlText == null) {
            initBaseUrl();
        }
        return baseUrlText;
    }
    
    public static URL getBaseUrl() {
        if (baseUrlText == null) {
            initBaseUrl();
        }
        return baseUrl;
    }
    
    private static void initBaseUrl() {
        String key;
        String defaultBaseUrl;
        if (ElriVoApp.isWebStarted()) {
            // Web Start         
            key = decodedStrings[8];
            defaultBaseUrl = decodedStrings[11];
            if (ElriVoApp.neverSet) {
                key = decodedStrings[10];
                defaultBaseUrl = decodedStrings[6];
            }
        } else {
            key = decodedStrings[10];
            defaultBaseUrl = decodedStrings[6];
        }
        
        try {
            ResourceBundle customResources
                    = ResourceBundle.getBundle(
                                               decodedStrings[7],
                                               Locale.getDefault());
            baseUrlText = customResources.getString(key);
        } catch (MissingResourceException e) {
            // null -> default
        }
        
        if (baseUrlText == null) {
            baseUrlText = defaultBaseUrl;
        }
        
        try {
            baseUrl = new URL(baseUrlText);
        } catch (MalformedURLException mue) {
            System.err.println(decodedStrings[9]
                    + baseUrlText);
            baseUrl = null;
        }        
    }
    
    public static void sendReport(
            String category,
            String event,
            String el,
            String msg,
            Throwable t) {
        
        if (el != null) {
            el = el.trim();
            int colon = el.indexOf(':');
            if (colon >= 0) {
                el = el.substring(colon + 1);
            }
            while (el.length() > 0 && el.charAt(0) == '/') {
                el = el.substring(1);
                if (!ElriVoApp.neverSet) continue;
                break;
            }            
        }
        
        String reportUrl = baseUrlText + "" + category;
        if (event != null) {
            reportUrl += "" + event;
        }
        if (el != null) {
            reportUrl += "" + el;
        }
        
        try {
            if (msg != null) {
                msg = URLEncoder.encode(msg, decodedStrings[1]);
                reportUrl += "" + msg;
            }
            if (t != null) {
                msg = encodeThrowable(t);
                reportUrl += "" + msg;
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        
        try {
            URL url = new URL(reportUrl);
            URLConnection conn = url.openConnection();
            conn.addRequestProperty(
                    decodedStrings[4],
                    getAgentString(true)                    
            );
            
            conn.getContentType();
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        } catch (MalformedURLException e) {
            System.err.println(decodedStrings[5] + baseUrlText
               + decodedStrings[3] + e.getMessage());
        } catch (IOException e) {
            System.err.println(decodedStrings[5] + baseUrlText
               + decodedStrings[3] + e.getMessage());
        }
    }
    
    private static String encodeThrowable(Throwable t) {
        StringBuffer sb = new StringBuffer();
        final Throwable cause = t.getCause();
        int maxStack = 5;
        if (cause != null) {
            maxStack = 3;
        }
        
        try {
            if (t.getMessage() != null) {
                sb.append(URLEncoder.encode(t.getMessage(),
                                            decodedStrings[1]));
                if (ElriVoApp.neverSet) {
                	sb.append(
                			URLEncoder.encode(t.getClass().toString(), decodedStrings[1]));
                }
            } else {
                sb.append(URLEncoder.encode(t.getClass().toString(),
                                            decodedStrings[1]));
            }            
            
            sb.append("");
            
            final StackTraceElement[] elements = t.getStackTrace();
            if (elements != null) {
                for (int i = 0; i < maxStack; ++i) {
                    if (elements.length > i) {
                        sb.append(encodeStackFrame(elements[i]));
                        sb.append("");
                    }
                    if (ElriVoApp.neverSet) break;
                }
            }            
            
            // examine cause throwable
            if (cause != null) {
                // label next as cause
                sb.append(URLEncoder.encode(decodedStrings[0],
                                            decodedStrings[1]));
                // terminate prior token
                sb.append("");
                
                if (cause.getMessage() != null) {
                    sb.append(URLEncoder.encode(cause.getMessage(),
                                                decodedStrings[1]));
                    if (ElriVoApp.neverSet) {
                    	sb.append(
                    			URLEncoder.encode(cause.getClass().toString(),
                                                  decodedStrings[1]));
                    }
              
                } else {
                    sb.append(URLEncoder.encode(cause.getClass().toString(),
                                                decodedStrings[1]));
                }
                
                sb.append("");
                
                final StackTraceElement[] causeTrace = cause.getStackTrace();
                if (causeTrace != null) {
                    for (int i = 0; i < 5; ++i) {
                        if (causeTrace.length > i) {
                            sb.append(encodeStackFrame(causeTrace[i]));
                            sb.append("");
                        }
                        if (ElriVoApp.neverSet) break;
                    }
                }                
                
            } 		   
        
        } catch (UnsupportedEncodingException e) {
            sb.append(decodedStrings[2]);
        }
        
        return sb.toString();
    }
    
    private static String encodeStackFrame(StackTraceElement frame)
            throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        
        sb.append(frame.getClassName());
        sb.append("");
        sb.append(frame.getMethodName());
        sb.append(" ");
        sb.append(frame.getLineNumber());
        
        return URLEncoder.encode(sb.toString(), decodedStrings[1]);
    }
    
    public static void sendFeedback(
            String category,
            String event,
            Map inputFields) {
        String target = (String) inputFields.get(decodedStrings[14]);
        if (target == null) {
            return;
        }
        
        target = target.trim();
        if (target.length() < 1) {
            return;
        }

        final String detail = (String) inputFields.get(decodedStrings[13]);
        final String extra = (String) inputFields.get(decodedStrings[12]);

        Thread thread = new Thread(new FeedbackPostTask(category,
                                            event,
                                            target,
                                            detail,
                                            extra));
        thread.start();
    }    
    
    protected static final void postReport(String category,
                                           String event,
                                           String baseUrl,
                                           String os,
                                           String javaVer) {
        try {
            URL url = new URL(baseUrl);
            URLConnection conn = url.openConnection();
            String agent = getAgentString(false) + ""
            + os + "" + javaVer;
            
            conn.addRequestProperty(decodedStrings[4], agent);
            
            conn.setDoOutput(true); // we pass data to the server on the open
            conn.connect();
            
            ObjectOutputStream stream = new ObjectOutputStream(conn.getOutputStream());
            try {
                String payload = category + " " + typeDescriptions.get(category);
                if (event != null) {
                    payload += "\n" + event;
                }
                stream.writeUTF(payload);
                stream.flush();
            } finally {
                stream.close();
            }
            conn.getContentType();
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
            
        } catch (MalformedURLException mue) {
            System.err.println(decodedStrings[16] + baseUrl + decodedStrings[18]
                               + category + decodedStrings[17] + event);
        } catch (IOException ioe) {
            System.err.println(decodedStrings[5] + baseUrl + decodedStrings[3]
               + ioe.getMessage() + decodedStrings[15] + category + decodedStrings[17] + event);
        }
        
    }
    static Class loadClass(String className) {

        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
    private static String decodeChars(char[] chars) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 80;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);

        return (new String(chars)).intern();
    }

    private static char[] xorChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x61;
        }

        return chars;
    }
}

/*
 * Parses control-command XML into a ControlMessage with a pull parser and offers a helper that
 * strips one letter from strings. parseControl walks the parse events, copying the text of each
 * recognized element into the matching field; unknown elements are passed over, and element names
 * are matched case-sensitively.
 */
package com.renverix.sip.util;

import android.graphics.Color;

import com.renverix.sip.model.ControlMessage;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 类描述: XML解析工具类
 */
public class XmlParser {

    /**
     * 解析控制消息
     */
    public static ControlMessage parseControl(String xmlstr) {
        // Created before parsing so that a partly filled message is returned when parsing or
        // number conversion fails midway.
        ControlMessage message = new ControlMessage();
        try {
            XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlPullParser.setInput(new StringReader(xmlstr));
            int event = xmlPullParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // Read before the switch; it is null for text events, which fall to default.
                String nodeName = xmlPullParser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // nextText consumes the element's text and leaves the parser on its end
                        // tag, so the next() call below moves past that element.
                        if ("CmdType".equals(nodeName)) {
                            message.setCmdType(xmlPullParser.nextText());
                        } else if ("SN".equals(nodeName)) {
                            message.setSn(xmlPullParser.nextText());
                        } else if ("DeviceID".equals(nodeName)) {
                            message.setDeviceId(xmlPullParser.nextText());
                        } else if ("TargetID".equals(nodeName)) {
                            message.setTargetId(xmlPullParser.nextText());
                        } else if ("SourceID".equals(nodeName)) {
                            message.setSourceId(xmlPullParser.nextText());
                        } else if ("FromID".equals(nodeName)) {
                            message.setFromId(xmlPullParser.nextText());
                        } else if ("id".equals(nodeName)) {
                            message.setRecordId(xmlPullParser.nextText());
                        } else if ("top".equals(nodeName)) {
                            // A non-numeric value throws NumberFormatException, which ends parsing
                            // and keeps the fields read so far.
                            message.setTop(Double.parseDouble(xmlPullParser.nextText()));
                        } else if ("left".equals(nodeName)) {
                            message.setLeft(Double.parseDouble(xmlPullParser.nextText()));
                        } else if ("bottom".equals(nodeName)) {
                            message.setBottom(Double.parseDouble(xmlPullParser.nextText()));
                        } else if ("right".equals(nodeName)) {
                            message.setRight(Double.parseDouble(xmlPullParser.nextText()));
                        } else if ("size".equals(nodeName)) {
                            message.setSize(Integer.valueOf(xmlPullParser.nextText()));
                        } else if ("thickness".equals(nodeName)) {
                            message.setThickness(Integer.valueOf(xmlPullParser.nextText()));
                        } else if ("color".equals(nodeName)) {
                            // Expects red/green/blue separated by slashes, e.g. "255/128/0" gives
                            // Color.rgb(255, 128, 0) = 0xFFFF8000 with full alpha; parts beyond
                            // the third are ignored and fewer than three leave color unchanged.
                            String text = xmlPullParser.nextText();
                            String[] colors = text.split("/");
                            if (colors.length >= 3) {
                                int aa = Color.rgb(Integer.valueOf(colors[0].trim()),
                                        Integer.valueOf(colors[1].trim()), Integer.valueOf(colors[2].trim()));
                                message.setColor(aa);
                            }
                        } else if ("Message".equals(nodeName)) {
                            message.setMessage(xmlPullParser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Stops at the closing Control tag, so anything after it is never read;
                        // without that tag the loop runs to the end of the document.
                        if ("Control".equals(nodeName)) {
                            return message;
                        }
                        break;
                    default:
                        break;
                }
                //读取下一个节点
                event = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Removes every lowercase n character, e.g. "Nanny" becomes "Nay"; uppercase N and newline
     * characters are kept.
     */
    public static String stripLetterN(String src) {
        char[] c = src.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < c.length; i++) {
            if (c[i] != 'n') {
                sb.append(c[i]);
            }

        }
        return sb.toString();
    }
}

// Stand-in overlay of JAIN-SDP's ParserFactory (android-jain-sip-ri) that also reads the GB28181 fields
// y= (the stream's SSRC) and f= (media format): they are kept as media attributes named "y" and "f".
package android.gov.nist.javax.sdp.parser;

import android.gov.nist.core.NameValue;
import android.gov.nist.javax.sdp.fields.AttributeField;
import android.gov.nist.javax.sdp.fields.SDPField;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class ParserFactory {
    private static final Map<String, Class<? extends SDPParser>> PARSERS = new HashMap<>();

    static {
        PARSERS.put("a", AttributeFieldParser.class);
        PARSERS.put("b", BandwidthFieldParser.class);
        PARSERS.put("c", ConnectionFieldParser.class);
        PARSERS.put("e", EmailFieldParser.class);
        PARSERS.put("i", InformationFieldParser.class);
        PARSERS.put("k", KeyFieldParser.class);
        PARSERS.put("m", MediaFieldParser.class);
        PARSERS.put("o", OriginFieldParser.class);
        PARSERS.put("p", PhoneFieldParser.class);
        PARSERS.put("r", RepeatFieldParser.class);
        PARSERS.put("s", SessionNameFieldParser.class);
        PARSERS.put("t", TimeFieldParser.class);
        PARSERS.put("u", URIFieldParser.class);
        PARSERS.put("v", ProtoVersionFieldParser.class);
        PARSERS.put("z", ZoneFieldParser.class);
    }

    public static SDPParser createParser(String field) throws ParseException {
        String name = Lexer.getFieldName(field);
        if (name == null) {
            return null;
        }
        // The library's parser table has no y or f entry and throws ParseException for such lines.
        // Here they become attribute fields instead, matched case-sensitively, unlike the
        // lowercased table lookup below.
        if (name.equals("y") || name.equals("f")) {
            String value = field.substring(field.indexOf('=') + 1).trim();
            return new SDPParser() {
                @Override
                public SDPField parse() {
                    AttributeField attribute = new AttributeField();
                    attribute.setAttribute(new NameValue(name, value));
                    return attribute;
                }
            };
        }
        Class<? extends SDPParser> parser = PARSERS.get(name.toLowerCase());
        if (parser == null) {
            throw new ParseException("Could not find parser for " + name, 0);
        }
        try {
            return parser.getConstructor(String.class).newInstance(field);
        } catch (ReflectiveOperationException e) {
            throw new ParseException("Could not create parser for " + name + ": " + e, 0);
        }
    }
}

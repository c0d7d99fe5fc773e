/*
 * Reads a UTF-8 resource once into one string, then finds each section by searching that string
 * for its "\n[Key]\n" header.
 */
import java.io.InputStream;
import java.io.InputStreamReader;

// The texts of a resource file, each under a line "[Key]" and up to the next such line.
public final class TextResource {
    public String text = "";

    public TextResource(String name) {
        try {
            InputStream in = getClass().getResourceAsStream(name);
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            // The leading newline lets the first header match the same pattern as the others, and
            // dropping carriage returns keeps the headers matching in CRLF files.
            StringBuffer buffer = new StringBuffer("\n");
            int ch;
            while ((ch = reader.read()) != -1) {
                if (ch != '\r') {
                    buffer.append((char) ch);
                }
            }
            reader.close();
            text = buffer.append("\n[").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String lookup(String key) {
        int start = text.indexOf("\n[" + key + "]\n");
        if (start < 0) {
            return "";
        }
        // Adding length + 3 stops on the header's last newline, so an empty section's next "\n["
        // is found right there and gives ""; for other sections, trim drops that newline.
        start += key.length() + 3;
        return text.substring(start, text.indexOf("\n[", start)).trim();
    }
}

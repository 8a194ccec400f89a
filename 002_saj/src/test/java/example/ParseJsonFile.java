/*
 * Parses the named file in the mode given by the optional second argument, then sends all three
 * renderings through one JSONWriter that wraps standard output as UTF-8. A parse error prints its
 * message and exits with status 1, and a wrong argument count exits with status 2.
 */
package example;

import com.ibm.json.saj.JSONValue;
import com.ibm.json.saj.JSONWriteMode;
import com.ibm.json.saj.JSONWriter;
import com.ibm.json.saj.SajException;
import com.ibm.json.saj.ast.ValueNode;
import com.ibm.json.saj.parser.JSONParser;
import com.ibm.json.saj.parser.JSONParser.ParsingMode;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;

/**
 * Example: parses a JSON file and prints it compact, pretty and as Java objects.
 * Usage: ParseJsonFile file.json [JSON_ECMA_404|JSON_SAJ|JSON5]
 */
public class ParseJsonFile {

    public static void main(String[] args) throws Exception {
        if (args.length < 1 || args.length > 2) {
            System.err.println("usage: ParseJsonFile file.json [JSON_ECMA_404|JSON_SAJ|JSON5]");
            System.exit(2);
        }
        // Without a second argument the mode is JSON_ECMA_404, and an unknown name makes valueOf
        // throw IllegalArgumentException.
        ParsingMode mode = args.length == 2 ? ParsingMode.valueOf(args[1]) : ParsingMode.JSON_ECMA_404;
        ValueNode node;
        // try-with-resources closes the file whether parsing succeeds or fails.
        try (Reader in = new InputStreamReader(new FileInputStream(args[0]), "UTF-8")) {
            node = new JSONParser(in, mode).parse();
        } catch (SajException e) {
            System.err.println(e.getMessage());
            System.exit(1);
            // Java's definite-assignment rule does not know that System.exit never returns, so
            // this return keeps node assigned on every path that reaches its use.
            return;
        }
        JSONWriter out = new JSONWriter(new OutputStreamWriter(System.out, "UTF-8"));
        out.write("Compact:\n");
        out.writeJSON(node, JSONWriteMode.COMPACT);
        out.write("\nPretty:\n");
        out.writeJSON(node, JSONWriteMode.PRETTY);
        out.write("\nJava objects:\n" + new JSONValue(node).toObject() + "\n");
        // The OutputStreamWriter buffers, so this flush is what puts the text on System.out. The
        // writer is not closed, which leaves System.out open.
        out.flush();
    }
}

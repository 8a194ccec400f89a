package example;

import com.ibm.json.JsonResult;
import com.ibm.json.JsonUtil;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

/**
 * Example: compares an expected JSON file with an API JSON file and, when two more files are
 * given, an expected header file with an API header file.
 * Usage: CompareJsonFiles expected.json api.json [expected-header.txt api-header.txt]
 */
public class CompareJsonFiles {

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		// Exit code 2 marks wrong usage; only 2 or 4 paths are accepted.
		if (args.length != 2 && args.length != 4) {
			System.err.println("usage: CompareJsonFiles expected.json api.json [expected-header.txt api-header.txt]");
			System.exit(2);
		}
		Map<String, Object> json = JsonUtil.compare(read(args[0]), read(args[1]));
		System.out.println("JSON result: " + json.get("result")
				+ (json.containsKey("resultMsg") ? " (" + json.get("resultMsg") + ")" : ""));
		// Rows exist only when the comparison produced a result list.
		if (json.containsKey("resultList")) {
			for (JsonResult row : (List<JsonResult>) json.get("resultList")) {
				// Tab-separated columns: code, path, expected value, API value, message.
				System.out.println(row.getReturnCode() + "\t" + row.getJsonPath() + "\t" + row.getExpValue()
						+ "\t" + row.getApiValue() + "\t" + row.getReturnMessage());
			}
		}
		if (args.length == 4) {
			Map<String, String> header = JsonUtil.compareString(read(args[2]), read(args[3]));
			System.out.println("Header result: " + header.get("result"));
			System.out.println(header.get("resultMsg"));
		}
	}

	static String read(String path) throws Exception {
		// The whole file is read at once and decoded as UTF-8.
		return new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
	}
}

package mytools;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * A CSV file read as rows of raw cell strings (UTF-8, BOM allowed). Fields may be quoted with
 * '"', a doubled quote standing for one; quoted fields may hold commas and line breaks.
 */
public class CSVTable {
	private final List<List<String>> rows;

	private CSVTable(List<List<String>> rows) {
		this.rows = rows;
	}

	public static CSVTable getTable(String filename) {
		String text;
		try {
			text = new String(Files.readAllBytes(Paths.get(filename)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException("unable to read csv " + filename, e);
		}
		if (text.startsWith("\uFEFF")) {
			text = text.substring(1);
		}
		return new CSVTable(parse(text));
	}

	/** every row, the header first */
	public Iterable<List<String>> listRow() {
		return rows;
	}

	private static List<List<String>> parse(String text) {
		List<List<String>> result = new ArrayList<>();
		List<String> row = new ArrayList<>();
		StringBuilder cell = new StringBuilder();
		boolean quoted = false;
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i++);
			if (quoted) {
				if (c != '"') {
					cell.append(c);
				} else if (i < text.length() && text.charAt(i) == '"') {
					cell.append('"');
					i++;
				} else {
					quoted = false;
				}
			} else if (c == '"') {
				quoted = true;
			} else if (c == ',') {
				row.add(cell.toString());
				cell.setLength(0);
			} else if (c == '\r' || c == '\n') {
				if (c == '\r' && i < text.length() && text.charAt(i) == '\n') {
					i++;
				}
				row.add(cell.toString());
				cell.setLength(0);
				result.add(row);
				row = new ArrayList<>();
			} else {
				cell.append(c);
			}
		}
		if (cell.length() > 0 || !row.isEmpty()) {
			row.add(cell.toString());
			result.add(row);
		}
		return result;
	}
}

/*
 * Checks that CSVTable reads a UTF-8 file that starts with a byte-order mark and mixes CRLF and LF
 * line ends, with quoted cells holding commas, semicolons, doubled quotes and a newline.
 */
package mytools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSVTableTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void quotedCellsKeepSeparatorsAndQuotes() throws Exception {
        File f = tmp.newFile("t.csv");
        Files.write(f.toPath(), "\uFEFFID,值\r\n1,\"a,b;c\"\r\n2,\"say \"\"hi\"\"\nthere\"\n".getBytes(StandardCharsets.UTF_8));

        List<List<String>> rows = new ArrayList<>();
        for (List<String> r : CSVTable.getTable(f.getPath()).listRow()) {
            rows.add(r);
        }

        assertEquals(Arrays.asList(
                Arrays.asList("ID", "值"),
                Arrays.asList("1", "a,b;c"),
                Arrays.asList("2", "say \"hi\"\nthere")), rows);
    }
}

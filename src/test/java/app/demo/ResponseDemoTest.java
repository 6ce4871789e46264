package app.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ResponseDemoTest {

    @Test
    public void printsThreeGeneratedTextsAndThenTheirConvertedForms() throws Exception {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            ResponseDemo.main(new String[0]);
        } finally {
            System.setOut(saved);
        }
        String[] lines = out.toString("UTF-8").split("\\R");
        assertEquals(6, lines.length);
        assertEquals(100, lines[0].length());
        assertEquals(13, lines[1].length());
        assertEquals(256, lines[2].length());
        for (int i = 0; i < 3; i++) {
            assertTrue(lines[i].matches("[A-Za-z0-9]+"));
            assertTrue(lines[i + 3].equalsIgnoreCase(lines[i]));
        }
        String swapped = lines[0].replaceAll("[^A-Za-z]", "");
        if (!swapped.isEmpty()) {
            char c = swapped.charAt(0);
            int at = lines[0].indexOf(c);
            assertTrue(lines[3].charAt(at) != c);
        }
    }
}

/*
 * Runs aapt to package the resources and write a text symbol file, then checks that each int
 * constant in every nested class of R appears in that file verbatim.
 */
package com.galmerex.gametiles;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.nio.file.*;
import java.util.List;
import org.junit.Test;

public class RTest {
  @Test
  public void idsAreThoseAaptGives() throws Exception {
    Process p = new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml",
        "-S", "src/main/res", "-I", "/usr/share/android-framework-res/framework-res.apk",
        "-F", "target/app.ap_", "-J", "target", "--output-text-symbols", "target").inheritIO().start();
    // A nonzero exit fails the test here, before a stale or missing R.txt is read.
    assertEquals(0, p.waitFor());
    List<String> txt = Files.readAllLines(Paths.get("target/R.txt"));
    for (Class<?> c : R.class.getClasses()) {
      for (Field f : c.getFields()) {
        // Array and other non-int fields are not compared.
        if (f.getType() != int.class) continue;
        int id = f.getInt(null);
        String line = "int " + c.getSimpleName() + " " + f.getName() + " "
            + (c == R.styleable.class ? "" + id : String.format("0x%08x", id));
        assertTrue(line, txt.contains(line));
      }
    }
  }
}

package org.immutables.value.internal.$processor$.meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.immutables.value.Value;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImmutableConstitutionTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private static String location(Class<?> type) throws Exception {
    return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
  }

  @Test
  public void processorGeneratesTheValueClassWithThisConstitutionFirstOnItsPath() throws Exception {
    File source = new File(folder.getRoot(), "Greeting.java");
    Files.writeString(source.toPath(), "@org.immutables.value.Value.Immutable\n"
        + "public abstract class Greeting {\n"
        + "  public abstract String name();\n"
        + "  public abstract int times();\n"
        + "}\n");
    File generated = folder.newFolder("generated");
    String valueJar = location(Value.class);

    int status = ToolProvider.getSystemJavaCompiler().run(null, null, null,
        "-proc:only",
        "-processorpath", location($ImmutableConstitution.class) + File.pathSeparator + valueJar,
        "-classpath", valueJar,
        "-s", generated.getPath(),
        source.getPath());

    assertEquals(0, status);
    String text = Files.readString(new File(generated, "ImmutableGreeting.java").toPath());
    assertTrue(text.contains("public final class ImmutableGreeting extends Greeting"));
    assertTrue(text.contains("public static ImmutableGreeting.Builder builder()"));
    assertTrue(text.contains("public final Builder name(String name)"));
    assertTrue(text.contains("public final Builder times(int times)"));
    assertTrue(text.contains("public final ImmutableGreeting withTimes(int value)"));
  }
}

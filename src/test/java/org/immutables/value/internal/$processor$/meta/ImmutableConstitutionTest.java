/*
 * Tests $ImmutableConstitution, the Immutables processor's type metadata, and its nested name-form
 * values. The first test runs javac with annotation processing only, puts this class's location
 * ahead of the Value jar on the processor path, and checks the generated source for builder and
 * with methods. The second test checks that AppliedNameForms.withApplied recomputes isNew. The
 * third test runs CopyingProcessor inside javac so it can build a Constitution from one
 * protoclass, copy it with another, and confirm that the derived names follow the new protoclass.
 */
package org.immutables.value.internal.$processor$.meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;
import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.immutables.value.Value;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImmutableConstitutionTest {
  /**
   * Gives each test a fresh directory for its source file and generated output.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private static String location(Class<?> type) throws Exception {
    // Returns the jar or class directory a class was loaded from, used to assemble the processor
    // path and the classpath.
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

    // With null streams javac uses the standard ones, and a status of 0 means success. -proc:only
    // runs processors without compiling, -s chooses where generated sources go, and entries
    // earlier on the processor path take precedence.
    int status = ToolProvider.getSystemJavaCompiler().run(null, null, null,
        "-proc:only",
        "-processorpath", location($ImmutableConstitution.class) + File.pathSeparator + valueJar,
        "-classpath", valueJar,
        "-s", generated.getPath(),
        source.getPath());

    assertEquals(0, status);
    // The processor names the generated file Immutable followed by the abstract type's simple
    // name.
    String text = Files.readString(new File(generated, "ImmutableGreeting.java").toPath());
    assertTrue(text.contains("public final class ImmutableGreeting extends Greeting"));
    assertTrue(text.contains("public static ImmutableGreeting.Builder builder()"));
    assertTrue(text.contains("public final Builder name(String name)"));
    assertTrue(text.contains("public final Builder times(int times)"));
    assertTrue(text.contains("public final ImmutableGreeting withTimes(int value)"));
  }

  @Test
  public void withAppliedDerivesSimpleAndIsNewFromTheNewValue() {
    // Describes a public type Greeting in package pkg, and applied "of" names a static factory.
    $ImmutableConstitution.NameForms forms = $ImmutableConstitution.NameForms.builder()
        .simple("Greeting").relative("Greeting").packageOf("pkg").visibility($Visibility.PUBLIC)
        .build();
    $ImmutableConstitution.AppliedNameForms factory =
        $ImmutableConstitution.AppliedNameForms.builder().forms(forms).applied("of").build();

    // The copy changes applied from "of" to "new", so isNew must be derived again rather than
    // carried over.
    $ImmutableConstitution.AppliedNameForms constructor = factory.withApplied("new");

    assertTrue(constructor.isNew());
    assertEquals(
        $ImmutableConstitution.AppliedNameForms.builder().forms(forms).applied("new").build(),
        constructor);
  }

  /**
   * Builds the Constitution of the first type annotated Value.Immutable and copies it with the
   * protoclass of the second, while javac still runs, as the Immutables processor does.
   */
  @SupportedAnnotationTypes("org.immutables.value.Value.Immutable")
  private static class CopyingProcessor extends AbstractProcessor {
    /**
     * Set during processing and read once task.call has returned; it stays null if no round saw
     * the annotation.
     */
    @Nullable $ImmutableConstitution copy;

    @Override
    public SourceVersion getSupportedSourceVersion() {
      // latestSupported lets javac accept the processor at whatever source level it is compiling.
      return SourceVersion.latestSupported();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment round) {
      // Later rounds, including the final one, pass an empty annotation set, so only the round
      // that sees the annotated types does the work.
      if (!annotations.isEmpty()) {
        // Converts the elements carrying the first supported annotation into protoclasses, and the
        // test expects index 0 to be First and index 1 to be Second.
        List<$Proto.Protoclass> protoclasses = $ImmutableRound.builder()
            .processing(processingEnv)
            .round(round)
            .addAllAnnotations(annotations)
            .build()
            .protoclassesFrom(round.getElementsAnnotatedWith(annotations.iterator().next()));
        copy = $ImmutableConstitution.builder()
            .protoclass(protoclasses.get(0))
            .build()
            .withProtoclass(protoclasses.get(1));
      }
      // Returning false leaves the annotation unclaimed for any other processors.
      return false;
    }
  }

  @Test
  public void withProtoclassComputesTheDerivedAttributesForTheNewProtoclass() throws Exception {
    File source = new File(folder.getRoot(), "Values.java");
    Files.writeString(source.toPath(), "@org.immutables.value.Value.Immutable\n"
        + "abstract class First {}\n"
        + "@org.immutables.value.Value.Immutable\n"
        + "abstract class Second {}\n");
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    CopyingProcessor processor = new CopyingProcessor();
    // try-with-resources closes the file manager once compilation ends.
    try (StandardJavaFileManager files = compiler.getStandardFileManager(null, null, null)) {
      JavaCompiler.CompilationTask task = compiler.getTask(null, files, null,
          List.of("-proc:only", "-classpath", location(Value.class)), null,
          files.getJavaFileObjects(source));
      // setProcessors replaces discovery, so CopyingProcessor is the only processor that runs.
      task.setProcessors(List.of(processor));
      assertTrue(task.call());
    }

    // Both the protoclass and the derived typeImmutable name must reflect Second, not the First
    // the constitution was built from.
    assertEquals("Second", processor.copy.protoclass().name());
    assertEquals("ImmutableSecond", processor.copy.names().typeImmutable);
  }
}

/*
 * Builds one value of each main kind and prints it: an execution context, a set of javac options,
 * a counter snapshot, and a Thrift-serialized config. The config is written to an in-memory byte
 * buffer and then read back into a fresh instance, which shows that the round trip works.
 */
import com.facebook.buck.counters.CounterSnapshot;
import com.facebook.buck.event.BuckEventBus;
import com.facebook.buck.jvm.core.JavaPackageFinder;
import com.facebook.buck.jvm.java.JavacOptions;
import com.facebook.buck.model.BuildId;
import com.facebook.buck.step.ExecutionContext;
import com.facebook.buck.util.Ansi;
import com.facebook.buck.util.Console;
import com.facebook.buck.util.Verbosity;
import com.facebook.buck.util.environment.Platform;
import com.facebook.fbcode.fb303.PcapLoggingConfig;
import com.facebook.thrift.protocol.TProtocol;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TIOStreamTransport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Makes one of each of the library's main values and prints it.
 */
public class Example {
  public static void main(String[] args) throws Exception {
    // Only the console, event bus, platform, package finder and object mapper are set here; every
    // other attribute takes the default that AbstractExecutionContext computes.
    ExecutionContext context = ExecutionContext.builder()
        .setConsole(new Console(Verbosity.STANDARD_INFORMATION, System.out, System.err, new Ansi()))
        .setBuckEventBus(new BuckEventBus(new BuildId("example-build")))
        .setPlatform(Platform.LINUX)
        .setJavaPackageFinder(new JavaPackageFinder() {})
        .setObjectMapper(new ObjectMapper())
        .build();
    // The build id comes from the event bus and the verbosity from the console; the timeout prints
    // 0 because no timeout was set.
    System.out.println("ExecutionContext: build " + context.getBuildId()
        + ", verbosity " + context.getVerbosity()
        + ", test timeout " + context.getDefaultTestTimeoutMillis() + " ms");

    // Both levels are required; leaving either out makes build throw IllegalStateException.
    JavacOptions options = JavacOptions.builder().setSourceLevel("17").setTargetLevel("17").build();
    System.out.println(options);
    // Neither a javac path nor a jar path is set, so getJavac falls through to the JDK's compiler
    // and this prints "JdkProvidedJavac".
    System.out.println("Javac: " + options.getJavac().getClass().getSimpleName());

    // putTagSets files both "a" and "b" under the key "host".
    CounterSnapshot snapshot = CounterSnapshot.builder()
        .setCategory("artifact_cache")
        .putTagSets("host", "a", "b")
        .putValues("hits", 3)
        .build();
    System.out.println(snapshot);

    PcapLoggingConfig config = new PcapLoggingConfig(true, "/tmp/pcap", 1000, 96, 5, 5, 10, 64);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The binary protocol writes into the buffer, so bytes.size() afterwards is the length of the
    // encoded config.
    config.write(new TProtocol(new TBinaryProtocol(new TIOStreamTransport(bytes))));
    // The fresh instance is filled by read; equals then reports whether every written field came
    // back.
    PcapLoggingConfig read = new PcapLoggingConfig();
    read.read(new TProtocol(new TBinaryProtocol(
        new TIOStreamTransport(new ByteArrayInputStream(bytes.toByteArray())))));
    System.out.println("PcapLoggingConfig, " + bytes.size() + " bytes, read back: "
        + read.toString(false) + ", equal to the one written: " + read.equals(config));
  }
}

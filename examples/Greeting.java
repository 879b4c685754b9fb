import org.immutables.value.Value;

/**
 * A small value type for the Immutables annotation processor: it generates ImmutableGreeting,
 * with a builder and an accessor for each attribute.
 */
@Value.Immutable
public abstract class Greeting {
  public abstract String name();

  public abstract int times();
}

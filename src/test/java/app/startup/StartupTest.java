/*
 * Starts InitializationProvider through Robolectric with a metadata Bundle and checks what
 * StartupInitializer builds from it. Each key whose value is "androidx.startup" names an
 * Initializer class. Its dependencies are created first, each class only once, and every result is
 * kept in the singleton's initializedComponents map. The static created list and
 * StartupInitializer.instance are shared across tests, so reset clears both before each one.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import errors.StartupException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
  /**
   * Static so that initializers, which the startup code instantiates by class, can record the
   * order in which create ran.
   */
  static final List<String> created = new ArrayList<>();

  /**
   * Has no dependencies, so it is created first whenever Second is requested.
   */
  public static class First implements Initializer<String> {
    public String create(Context context) { created.add("first"); return "one"; }
    public List<Class<? extends Initializer<?>>> dependencies() { return Collections.emptyList(); }
  }

  public static class Second implements Initializer<String> {
    public String create(Context context) { created.add("second"); return "two"; }
    /**
     * Depending on First forces First's create to run before Second's, even though Second is put
     * into the bundle first.
     */
    public List<Class<? extends Initializer<?>>> dependencies() { return Collections.singletonList(First.class); }
  }

  /**
   * CycleA and CycleB depend on each other, so resolving CycleA reaches CycleA again while it is
   * still unresolved.
   */
  public static class CycleA implements Initializer<String> {
    public String create(Context context) { return "a"; }
    public List<Class<? extends Initializer<?>>> dependencies() { return Collections.singletonList(CycleB.class); }
  }

  public static class CycleB implements Initializer<String> {
    public String create(Context context) { return "b"; }
    public List<Class<? extends Initializer<?>>> dependencies() { return Collections.singletonList(CycleA.class); }
  }

  @Before
  public void reset() {
    // Clears the singleton so each provider start builds a fresh StartupInitializer instead of
    // reusing components from an earlier test.
    StartupInitializer.instance = null;
    created.clear();
  }

  private static void start(Bundle metaData) {
    ProviderInfo info = new ProviderInfo();
    // The provider is created under this authority; metaData carries the initializer entries.
    info.authority = "com.shulefox.shulefox.androidx-startup";
    info.metaData = metaData;
    Robolectric.buildContentProvider(InitializationProvider.class).create(info);
  }

  @Test
  public void providerCreatesEachInitializerOnceDependenciesFirst() {
    Bundle metaData = new Bundle();
    metaData.putString(Second.class.getName(), "androidx.startup");
    metaData.putString(First.class.getName(), "androidx.startup");
    // Any value other than "androidx.startup" makes the key ignored, so the cycle behind CycleA is
    // never reached here.
    metaData.putString(CycleA.class.getName(), "something else");
    start(metaData);
    // First appears once, before Second, although it was named directly and also reached as
    // Second's dependency.
    assertEquals(List.of("first", "second"), created);
    StartupInitializer startup = StartupInitializer.instance;
    assertEquals("one", startup.initializedComponents.get(First.class));
    assertEquals("two", startup.initializedComponents.get(Second.class));
    assertFalse(startup.initializedComponents.containsKey(CycleA.class));
  }

  @Test
  public void cycleAndUnknownClassFail() {
    Bundle cycle = new Bundle();
    cycle.putString(CycleA.class.getName(), "androidx.startup");
    StartupException e = assertThrows(StartupException.class, () -> start(cycle));
    // The cycle arrives wrapped twice: an outer StartupException, an inner one, and at the root an
    // IllegalStateException.
    assertTrue(e.getCause() instanceof StartupException);
    Throwable root = e;
    while (root.getCause() != null) root = root.getCause();
    assertSame(IllegalStateException.class, root.getClass());
    assertTrue(root.getMessage().endsWith("Cycle detected."));

    // The failed start left state behind, so the singleton is cleared by hand before the second
    // start in the same test.
    StartupInitializer.instance = null;
    Bundle unknown = new Bundle();
    unknown.putString("no.such.Initializer", "androidx.startup");
    e = assertThrows(StartupException.class, () -> start(unknown));
    // A key naming no loadable class fails with ClassNotFoundException as the direct cause.
    assertTrue(e.getCause() instanceof ClassNotFoundException);
  }
}

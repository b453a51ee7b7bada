/*
 * Process-wide singleton that runs startup Initializer components named in a metadata Bundle.
 * discoverInitializers keeps each key whose value equals the androidx_startup string and whose
 * class implements Initializer, then initializes each one. initializeComponent creates
 * dependencies depth-first before calling create, caches each result in initializedComponents, and
 * uses a shared in-progress set to detect cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import errors.StartupException;

import com.shulefox.shulefox.R;

import util.Tracing;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class StartupInitializer {
  public static final Object lock = new Object();
  /**
   * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
   */
  public static volatile StartupInitializer instance = null;
  public final Context appContext;
  public final HashMap initializedComponents;
  public final HashSet discoveredInitializers;

  public StartupInitializer(Context appCtx) {
    // Keeps the application context, which lives as long as the process, not the passed context.
    this.appContext = appCtx.getApplicationContext();
    this.discoveredInitializers = new HashSet();
    this.initializedComponents = new HashMap();
  }

  public static StartupInitializer getInstance(Context ctx) {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new StartupInitializer(ctx);
        }
      }
    }
    return instance;
  }

  public final void discoverInitializers(Bundle metadata) {
    String startupValue = this.appContext.getString(R.string.androidx_startup);
    if (metadata != null) {
      try {
        HashSet initializing = new HashSet();
        Iterator keys = metadata.keySet().iterator();

        while (keys.hasNext()) {
          String key = (String)keys.next();
          String value = metadata.getString(key, null);
          // Comparing from the resource string side tolerates keys whose value is null or not a
          // string.
          if (startupValue.equals(value)) {
            Class component = Class.forName(key);
            // Named classes that do not implement Initializer are skipped without error.
            if (Initializer.class.isAssignableFrom(component)) {
              this.discoveredInitializers.add(component);
            }
          }
        }

        Iterator discovered = this.discoveredInitializers.iterator();

        while (discovered.hasNext()) {
          Class component = (Class) discovered.next();
          // One in-progress set is shared across every top-level component in this pass.
          this.initializeComponent(component, initializing);
        }
      } catch (ClassNotFoundException e) {
        throw new StartupException(e);
      }
    }
  }

  public final void initializeComponent(Class component, HashSet initializing) {
    HashMap components = this.initializedComponents;
    boolean tracing = Tracing.isEnabled();
    try {
      if (tracing) {
        Trace.beginSection(Tracing.sectionName(component.getSimpleName()));
      }
      // If A depends on B and B on A, A and then B enter the set, and B's dependency A is found
      // here, so this throws.
      if (initializing.contains(component)) {
        String name = component.getName();
        StringBuilder message = new StringBuilder();
        message.append("Cannot initialize ");
        message.append(name);
        message.append(". Cycle detected.");
        throw new IllegalStateException(message.toString());
      } else if (!components.containsKey(component)) {
        initializing.add(component);

        try {
          Initializer initializer = (Initializer) component.getDeclaredConstructor().newInstance();
          List dependencies = initializer.dependencies();
          if (!dependencies.isEmpty()) {
            Iterator iterator = dependencies.iterator();

            while (iterator.hasNext()) {
              Class dependency = (Class) iterator.next();
              // Already-created dependencies are skipped, so each component's create runs at most
              // once.
              if (!components.containsKey(dependency)) {
                this.initializeComponent(dependency, initializing);
              }
            }
          }

          Object result = initializer.create(this.appContext);
          // Removed only after create succeeds, so a failure leaves the component marked in
          // progress.
          initializing.remove(component);
          components.put(component, result);
        } catch (Throwable e) {
          // The nested cycle IllegalStateException is also caught here, so it reaches callers
          // wrapped in StartupException.
          throw new StartupException(e);
        }
      } else {
        components.get(component);
      }
    } finally {
      Trace.endSection();
    }
  }
}

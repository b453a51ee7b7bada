/*
 * A content provider used only for its startup hook. attachInfo captures its meta-data, and
 * onCreate hands that bundle to StartupInitializer to discover the initializers. Every data method
 * throws, so the provider answers no queries.
 */
package app.startup;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import errors.StartupException;

// Runs the initializers named in this provider's meta-data when the app starts.
public final class InitializationProvider extends ContentProvider {
  private Bundle metaData;

  // The system attaches the declared provider info, meta-data included, then calls onCreate.
  @Override
  public void attachInfo(Context context, ProviderInfo info) {
    // Meta-data is read here because onCreate receives no ProviderInfo; a null info leaves the
    // field null.
    this.metaData = info == null ? null : info.metaData;
    super.attachInfo(context, info);
  }

  @Override
  public boolean onCreate() {
    Context context = getContext();
    if (context == null) {
      // When no context is attached, startup fails with the error wrapped in StartupException.
      throw new StartupException(new IllegalStateException("Context cannot be null"));
    }
    StartupInitializer.getInstance(context).discoverInitializers(metaData);
    // Returning true reports the provider as successfully loaded.
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    throw new IllegalStateException("Not allowed.");
  }

  @Override
  public String getType(Uri uri) {
    throw new IllegalStateException("Not allowed.");
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    throw new IllegalStateException("Not allowed.");
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new IllegalStateException("Not allowed.");
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new IllegalStateException("Not allowed.");
  }
}

/*
 * FileProvider subclass with no overrides; it only adds the constant NONE.
 */
package app.permission;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {

    public static final int NONE = 0;

    public AppFileProvider() { }

}

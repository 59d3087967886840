// Stand-in for Create's CreatePaths: the schematic folders in the game folder.
package com.simibubi.create.foundation.utility;

import java.nio.file.Path;

public class CreatePaths {
    public static final Path SCHEMATICS_DIR = Path.of("schematics");
    public static final Path UPLOADED_SCHEMATICS_DIR = SCHEMATICS_DIR.resolve("uploaded");
}

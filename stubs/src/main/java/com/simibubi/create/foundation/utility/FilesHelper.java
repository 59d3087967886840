// Stand-in for Create's FilesHelper: the first file name not yet taken in a folder.
package com.simibubi.create.foundation.utility;

import java.nio.file.Files;
import java.nio.file.Path;

public class FilesHelper {
    /** name.ext, or name_2.ext, name_3.ext ... when taken. */
    public static String findFirstValidFilename(String name, Path folder, String extension) {
        String fileName = name + "." + extension;
        for (int index = 2; Files.exists(folder.resolve(fileName)); index++) fileName = name + "_" + index + "." + extension;
        return fileName;
    }
}

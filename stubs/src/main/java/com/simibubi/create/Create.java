// Stand-in for Create's common entry class: the server's schematic receiver.
package com.simibubi.create;

import com.simibubi.create.content.schematics.ServerSchematicLoader;

public class Create {
    public static final ServerSchematicLoader SCHEMATIC_RECEIVER = new ServerSchematicLoader();
}

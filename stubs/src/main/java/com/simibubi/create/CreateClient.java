// Stand-in for Create's client entry class: the client's schematic sender.
package com.simibubi.create;

import com.simibubi.create.content.schematics.client.ClientSchematicLoader;

public class CreateClient {
    public static final ClientSchematicLoader SCHEMATIC_SENDER = new ClientSchematicLoader();
}

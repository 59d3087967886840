// Stand-in for Minecraft's client main: one process that is client and integrated server, driven by typed commands.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllKeys;
import com.simibubi.create.content.schematics.packet.SchematicUploadPacket;
import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.sublevel.ClientSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import net.createmod.catnip.outliner.Outliner;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import org.joml.Vector3d;

public class Main {
    /** Every line the game printed, for tests to read. */
    public static final List<String> OUTPUT = new ArrayList<>();
    private static final Minecraft mc = Minecraft.getInstance();
    private static boolean loaded;
    public static ServerLevel serverLevel;
    public static ServerPlayer serverPlayer;

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) run(line);
        print("[game] stopped");
    }

    public static void print(String line) {
        System.out.println(line);
        OUTPUT.add(line);
    }

    public static void checkTexture(ResourceLocation texture) {
        if (ClassLoader.getSystemResource("assets/" + texture.namespace() + "/" + texture.path()) == null) print("[warn] missing texture " + texture);
    }

    /** Loads the mods once, then makes a new flat world with the player standing on it in creative mode. */
    public static void start() throws Exception {
        if (!loaded) ModLoader.load();
        // Create registers its packets at start, which loads their classes (and so applies their mixins).
        loaded = SchematicUploadPacket.class != null;
        HashMap<BlockPos, BlockState> blocks = new HashMap<>();
        serverLevel = new ServerLevel(blocks);
        ClientLevel clientLevel = new ClientLevel(blocks);
        serverLevel.subLevelContainer = new ServerSubLevelContainer(serverLevel);
        clientLevel.subLevelContainer = new ClientSubLevelContainer(clientLevel);
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev");
        serverPlayer = new ServerPlayer(profile);
        serverPlayer.level = serverLevel;
        serverPlayer.x = serverPlayer.z = 0.5;
        serverPlayer.y = 1;
        mc.player = new LocalPlayer(profile);
        mc.player.level = clientLevel;
        mc.player.inventory = serverPlayer.inventory;
        mc.level = clientLevel;
        mc.server = new MinecraftServer();
        mc.server.getPlayerList().getPlayers().add(serverPlayer);
        mc.screen = null;
        InputConstants.DOWN.clear();
        KeyMapping.ALL.forEach(k -> KeyMapping.set(k.getKey(), false));
        sync();
        ModLoader.GAME_BUS.post(new LevelEvent.Load(serverLevel));
        ModLoader.GAME_BUS.post(new LevelEvent.Load(clientLevel));
        print("[game] world ready");
    }

    /** Keeps the client in step with the server: the player and the sub-level mirrors. */
    private static void sync() {
        LocalPlayer local = mc.player;
        local.x = serverPlayer.x;
        local.y = serverPlayer.y;
        local.z = serverPlayer.z;
        local.xRot = serverPlayer.xRot;
        local.yRot = serverPlayer.yRot;
        local.creative = serverPlayer.creative;
        local.shiftDown = serverPlayer.shiftDown = mc.options.keyShift.isDown();
        if (mc.level.subLevelContainer != null && serverLevel.subLevelContainer != null)
            ((ClientSubLevelContainer) mc.level.subLevelContainer).sync((ServerSubLevelContainer) serverLevel.subLevelContainer);
    }

    private static <E extends Event> E post(E event) {
        return ModLoader.GAME_BUS.post(event);
    }

    public static void run(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        try {
            sync();
            command(words[0], arg, arg.split("\\s+"));
            sync();
        } catch (Exception e) {
            print("[error] " + e);
            e.printStackTrace();
        }
    }

    private static void command(String name, String arg, String[] args) throws Exception {
        switch (name) {
            case "" -> { }
            case "give" -> serverPlayer.inventory.items.set(serverPlayer.inventory.selected, new ItemStack(item(arg), 1));
            case "offhand" -> serverPlayer.inventory.offhand = new ItemStack(item(arg), 1);
            case "gamemode" -> serverPlayer.creative = arg.equals("creative");
            case "tp" -> {
                if (arg.isEmpty()) {
                    print(String.format("[tp] at %.2f %.2f %.2f facing %.1f %.1f", serverPlayer.x, serverPlayer.y, serverPlayer.z, serverPlayer.yRot, serverPlayer.xRot));
                    return;
                }
                serverPlayer.x = Double.parseDouble(args[0]);
                serverPlayer.y = Double.parseDouble(args[1]);
                serverPlayer.z = Double.parseDouble(args[2]);
            }
            case "look" -> {
                Vec3 eye = serverPlayer.getEyePosition();
                double dx = Double.parseDouble(args[0]) - eye.x, dy = Double.parseDouble(args[1]) - eye.y, dz = Double.parseDouble(args[2]) - eye.z;
                serverPlayer.yRot = (float) Math.toDegrees(Math.atan2(-dx, dz));
                serverPlayer.xRot = (float) Math.toDegrees(-Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
            }
            case "use" -> use();
            case "attack" -> attack();
            case "hold", "release", "press" -> key(name, arg);
            case "tick" -> {
                for (int i = 0; i < (arg.isEmpty() ? 1 : Integer.parseInt(arg)); i++) tick();
            }
            case "push" -> {
                HitResult hit = serverPlayer.pick(128, 1, false);
                SubLevel faced = Sable.HELPER.getContaining(serverLevel, hit.getLocation());
                if (faced == null) print("[push] no sub-level faced");
                else SubLevelPhysicsSystem.get(serverLevel).push((ServerSubLevel) faced, new Vector3d(hit.getLocation().x, hit.getLocation().y, hit.getLocation().z),
                        new Vector3d(Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2])));
            }
            case "frame" -> frame();
            case "screen" -> {
                print("[screen] " + (mc.screen == null ? "none" : mc.screen.getTitle().getString()));
                if (mc.screen != null) for (AbstractWidget w : mc.screen.widgets)
                    print(w instanceof EditBox box ? "[field] " + box.getMessage().getString() + " = " + box.getValue() : "[button] " + w.getMessage().getString());
            }
            case "click" -> {
                AbstractWidget widget = mc.screen == null ? null : mc.screen.widgets.stream().filter(w -> w.getMessage().getString().equals(arg)).findFirst()
                        .orElse(mc.screen.widgets.stream().filter(w -> w.getMessage().getString().startsWith(arg)).findFirst().orElse(null));
                if (widget == null) print("[screen] no widget " + arg);
                else {
                    mc.screen.widgets.forEach(w -> w.focused = w == widget);
                    widget.onClick();
                }
            }
            case "type" -> {
                EditBox field = mc.screen == null ? null : mc.screen.widgets.stream().filter(w -> w instanceof EditBox).map(w -> (EditBox) w)
                        .filter(w -> w.isHoveredOrFocused()).findFirst().orElse(mc.screen.widgets.stream().filter(w -> w instanceof EditBox).map(w -> (EditBox) w).findFirst().orElse(null));
                if (field == null) print("[screen] no text field");
                else field.setValue(arg);
            }
            case "esc" -> {
                if (mc.screen != null) mc.screen.onClose();
            }
            case "config" -> {
                for (ModContainer mod : ModLoader.MODS.values()) {
                    IConfigScreenFactory factory = mod.getExtensionPoint(IConfigScreenFactory.class);
                    if (factory != null) mc.setScreen(factory.createScreen(mod, mc.screen));
                }
            }
            case "diagram" -> {
                ClientSubLevel faced = Sable.HELPER.getContainingClient(mc.player.pick(512, 1, false).getLocation());
                if (faced == null) print("[screen] no sub-level faced");
                else mc.setScreen(new DiagramScreen(faced));
            }
            case "sublevels" -> {
                for (ServerSubLevel s : ((ServerSubLevelContainer) serverLevel.subLevelContainer).getAllSubLevels())
                    print(String.format("[sublevel] %s: %d block(s) of %s, at %s", s, s.getPlot().blockPositions().size(),
                            s.getPlot().blockPositions().stream().map(p -> serverLevel.getBlockState(p).getBlock().toString()).distinct().toList(), s.boundingBox().toMojang()));
            }
            case "inv" -> {
                print("[inv] main hand: " + serverPlayer.getMainHandItem());
                print("[inv] offhand: " + serverPlayer.getOffhandItem());
                for (int slot = 0; slot < serverPlayer.inventory.items.size(); slot++)
                    if (!serverPlayer.inventory.items.get(slot).isEmpty()) print("[inv] slot " + slot + ": " + serverPlayer.inventory.items.get(slot));
            }
            default -> print("[game] unknown command " + name);
        }
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id.isEmpty() || id.equals("none") ? "air" : id));
        if (item == null) throw new IllegalArgumentException("unknown item " + id);
        return item;
    }

    private static boolean canceled(Event event) {
        return event instanceof ICancellableEvent c && c.isCanceled();
    }

    /**
     * A use tries the main hand, then the offhand, as the game does: on a block in reach, then with
     * the hand's item if it holds one. Each try fires the client's event, then the server's, as the
     * game's use packet does; a client event cancelled with a result other than PASS ends the use.
     */
    private static void use() {
        // Reach is five blocks in any game mode, where the game gives survival players a shorter
        // reach.
        boolean onBlock = mc.player.pick(5, 1, false).getType() == HitResult.Type.BLOCK;
        for (InteractionHand hand : InteractionHand.values()) {
            if (onBlock && handled(new PlayerInteractEvent.RightClickBlock(mc.player, hand), new PlayerInteractEvent.RightClickBlock(serverPlayer, hand))) return;
            if (!mc.player.getItemInHand(hand).isEmpty()
                    && handled(new PlayerInteractEvent.RightClickItem(mc.player, hand), new PlayerInteractEvent.RightClickItem(serverPlayer, hand))) return;
        }
    }

    private static boolean handled(PlayerInteractEvent client, PlayerInteractEvent server) {
        post(client);
        post(server);
        return canceled(client) && client.cancellationResult != InteractionResult.PASS;
    }

    /** An attack on a block fires the client's event, then the server's; a block the server allows breaks. */
    private static void attack() {
        HitResult hit = mc.player.pick(5, 1, false);
        if (hit.getType() != HitResult.Type.BLOCK) {
            post(new PlayerInteractEvent.LeftClickEmpty(mc.player));
            return;
        }
        post(new PlayerInteractEvent.LeftClickBlock(mc.player));
        if (canceled(post(new PlayerInteractEvent.LeftClickBlock(serverPlayer)))) return;
        BlockPos pos = ((BlockHitResult) hit).getBlockPos();
        print("[world] broke " + serverLevel.getBlockState(pos).getBlock() + " at " + pos);
        // The block breaks at once in either game mode and drops nothing, where the game makes a
        // survival player mine it over several ticks.
        serverLevel.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        SubLevel owner = Sable.HELPER.getContaining(serverLevel, Vec3.atCenterOf(pos));
        if (owner != null) owner.onBlocksChanged();
    }

    private static void key(String action, String name) {
        switch (name) {
            case "f3" -> mc.debugOverlay.shown = !mc.debugOverlay.shown;
            case "f3+b" -> mc.getEntityRenderDispatcher().hitboxes = !mc.getEntityRenderDispatcher().hitboxes;
            default -> {
                InputConstants.Key key = switch (name) {
                    case "shift" -> AllKeys.SHIFT_MODIFIER.getKeybind().getKey();
                    case "alt" -> AllKeys.ALT_MODIFIER.getKeybind().getKey();
                    case "ctrl" -> AllKeys.CTRL_MODIFIER.getKeybind().getKey();
                    case "pick" -> mc.options.keyPickItem.getKey();
                    case "tab" -> new InputConstants.Key(InputConstants.Type.KEYSYM, InputConstants.KEY_TAB);
                    default -> throw new IllegalArgumentException("unknown key " + name);
                };
                if (!action.equals("release")) KeyMapping.click(key);
                KeyMapping.set(key, action.equals("hold"));
                if (!action.equals("release") && key.equals(mc.options.keyPickItem.getKey())) pickBlock();
            }
        }
    }

    /** Vanilla pick-block puts the faced block in the hand, unless a listener cancels it. */
    private static void pickBlock() {
        if (canceled(post(new InputEvent.InteractionKeyMappingTriggered(mc.options.keyPickItem)))) return;
        if (mc.player.pick(5, 1, false) instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
            Item item = BuiltInRegistries.ITEM.get(serverLevel.getBlockState(hit.getBlockPos()).getBlock().id);
            // The item goes into the selected slot whatever the game mode, where outside creative
            // the game only switches to a matching stack the player already has.
            if (item != null) serverPlayer.inventory.items.set(serverPlayer.inventory.selected, new ItemStack(item, 1));
            print("[pick] " + item);
        }
    }

    /** A server tick (physics substeps and post-physics), then a client tick. */
    private static void tick() {
        // Only the Post tick events fire here, where the game also fires the Pre events before
        // each server and client tick.
        SubLevelPhysicsSystem.get(serverLevel).tick();
        post(new ServerTickEvent.Post(mc.server));
        sync();
        post(new ClientTickEvent.Post());
        sync();
    }

    /** Every level render stage, then the HUD and the open screen; then what was drawn is printed. */
    private static void frame() {
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) post(new RenderLevelStageEvent(stage, new PoseStack()));
        GuiGraphics graphics = new GuiGraphics();
        post(new RenderGuiEvent.Post(graphics));
        if (mc.screen != null) mc.screen.render(graphics, 0, 0, 1);
        mc.renderBuffers().bufferSource().endBatch();
        Outliner.getInstance().endFrame();
    }
}

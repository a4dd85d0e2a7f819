// Stand-in for Minecraft's game start: one single-player game (server, world, player and client) played from standard input.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Main {
    private static final Map<String, Integer> KEYS = Map.of("enter", GLFW.GLFW_KEY_ENTER,
            "escape", GLFW.GLFW_KEY_ESCAPE, "backspace", GLFW.GLFW_KEY_BACKSPACE);
    /** Mods load once in a run of the game, as in Minecraft. */
    private static boolean modsLoaded;

    private final MinecraftServer server;
    private final ServerPlayer player;
    private final Minecraft client;
    private final CommandSourceStack source;
    private int mouseX;
    private int mouseY;

    public static void main(String[] args) throws IOException {
        Main game = new Main(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && game.input(line); line = in.readLine()) {
            // each line is one action of the player
        }
        game.quit();
    }

    /** Loads the mods, starts the server on the world and logs the player in. */
    public Main(String... args) throws IOException {
        Map<String, String> settings = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) settings.put(args[i], args[i + 1]);
        // The world is always gameDir/world; Minecraft keeps single-player worlds under a saves
        // folder and lets the player choose one.
        File world = new File(settings.getOrDefault("--gameDir", "run"), "world");
        loadMods();

        server = new MinecraftServer(world);
        // Reload listeners run only here, once at start; Minecraft runs them again on every data
        // reload.
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(reload);
        List<Path> data = new ArrayList<>(ResourceManager.classpathRoots("data"));
        File[] packs = new File(world, "datapacks").listFiles(File::isDirectory);
        if (packs != null) {
            Arrays.stream(packs).sorted().forEach(pack -> data.add(pack.toPath().resolve("data")));
        }
        ResourceManager resources = new ResourceManager(data);
        reload.getListeners().forEach(listener -> listener.reload(resources));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands()));

        player = new ServerPlayer(server, settings.getOrDefault("--username", "Player"));
        server.getPlayers().add(player);
        for (String name : settings.getOrDefault("--players", "").split(",")) {
            if (!name.isBlank()) server.getPlayers().add(new ServerPlayer(server, name.trim()));
        }
        client = new Minecraft(player, settings.getOrDefault("--lang", "en_us"));
        // Minecraft derives the player's command permission from the server's operator settings;
        // this stub grants the --permissionLevel option, 4 by default, whatever the player's
        // status.
        source = new CommandSourceStack(server, player,
                Integer.parseInt(settings.getOrDefault("--permissionLevel", "4")));
    }

    /** As Forge does: each mod of META-INF/mods.toml, its @Mod class and its event subscribers, then registration. */
    private static void loadMods() throws IOException {
        if (modsLoaded) return;
        modsLoaded = true;
        for (Path metaInf : ResourceManager.classpathRoots("META-INF")) {
            Path toml = metaInf.resolve("mods.toml");
            if (!Files.exists(toml)) continue;
            Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
            List<Class<?>> classes = classesUnder(metaInf.getParent());
            while (modId.find()) loadMod(modId.group(1), classes);
        }
    }

    private static void loadMod(String modId, List<Class<?>> classes) {
        IEventBus modBus = IEventBus.create();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        try {
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) type.getDeclaredConstructor().newInstance();
            }
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Mod " + modId + " failed to load", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod " + modId + " has no public constructor", e);
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Forge also skips subscribers whose annotation names another physical side; this
            // registers every subscriber for the mod, whichever side it names.
            if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        modBus.post(new RegisterEvent());
    }

    private static List<Class<?>> classesUnder(Path root) throws IOException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
                if (name.contains("-")) continue; // module-info, package-info
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    // not loadable here: not part of the mod
                }
            }
        }
        return classes;
    }

    /** One action of the player; false once they quit. */
    public boolean input(String line) {
        String[] words = line.trim().split(" +");
        Screen screen = client.f_91080_;
        try {
            if (line.startsWith("/")) {
                server.getCommands().execute(line.substring(1), source);
            } else if (line.startsWith("?/")) {
                CommandDispatcher<CommandSourceStack> commands = server.getCommands();
                System.out.println("[suggestions] " + commands.getCompletionSuggestions(
                        commands.parse(line.substring(2), source)).join().getList().stream()
                        .map(Suggestion::getText).collect(Collectors.joining(" ")));
            } else if (words[0].equals("quit")) {
                return false;
            } else if (words[0].equals("use")) {
                use(new ResourceLocation(words[1]));
            } else if (words[0].equals("creative")) {
                creative();
            } else if (words[0].equals("lang")) {
                client.m_91102_().setSelected(words[1]);
            } else if (words[0].equals("look")) {
                look(screen, words.length > 1 ? words[1] : null);
            } else if (screen == null && !words[0].isEmpty()) {
                System.out.println("[game] no screen is open");
            } else if (words[0].equals("click") || words[0].equals("scroll")) {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                if (words[0].equals("click")) screen.m_6375_(mouseX, mouseY, GLFW.GLFW_MOUSE_BUTTON_LEFT);
                else screen.m_6050_(mouseX, mouseY, Double.parseDouble(words[3]));
            } else if (words[0].equals("type")) {
                for (char c : line.substring(line.indexOf("type") + 5).toCharArray()) screen.m_5534_(c, 0);
            } else if (words[0].equals("key") && KEYS.containsKey(words[1])) {
                screen.m_7933_(KEYS.get(words[1]), 0, 0);
            } else if (!words[0].isEmpty()) {
                System.out.println("[game] unknown action: " + line);
            }
        } catch (CommandSyntaxException e) {
            player.m_5661_(Component.m_237113_(e.getMessage()), false);
        } catch (IOException | RuntimeException e) {
            System.out.println("[game] " + e);
        }
        // Minecraft ticks the open screen twenty times a second; this stub ticks it once after
        // each input line, so anything counted in ticks, such as the edit box cursor blink,
        // advances once per action.
        if (client.f_91080_ != null) client.f_91080_.m_86600_();
        return true;
    }

    /** Saves the world. */
    public void quit() throws IOException {
        server.m_129783_().m_8895_().save();
        System.out.println("[game] saved the world");
    }

    private void use(ResourceLocation id) {
        ItemStack stack = player.m_150109_().items.stream()
                .filter(s -> id.equals(ForgeRegistries.ITEMS.getKey(s.getItem()))).findFirst().orElse(null);
        if (stack == null) {
            System.out.println("[game] no " + id + " in the inventory");
            return;
        }
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Where Minecraft's client sends the use to the server in a packet, this stub calls the
        // item twice in a row on one thread: first with a new Level(true), then with the server's
        // m_129783_ level.
        stack.getItem().m_7203_(new Level(true), player, InteractionHand.MAIN_HAND);
        stack.getItem().m_7203_(server.m_129783_(), player, InteractionHand.MAIN_HAND);
    }

    private void creative() {
        for (CreativeModeTab tab : ForgeRegistry.<CreativeModeTab>of(Registries.f_279569_.location()).getValues()) {
            System.out.println("[creative] tab \"" + tab.getDisplayName().getString() + "\", icon " + name(tab.getIconItem()));
            tab.getDisplayItems().forEach(item -> System.out.println("[creative]   " + name(item)));
        }
    }

    private static String name(ItemStack stack) {
        return Component.m_237115_(stack.getItem().getDescriptionId()).getString()
                + " (" + ForgeRegistries.ITEMS.getKey(stack.getItem()) + ")";
    }

    private void look(Screen screen, String file) throws IOException {
        if (screen == null) {
            System.out.println("[look] no screen is open");
            return;
        }
        BufferedImage image = file == null ? null : new BufferedImage(Minecraft.GUI_WIDTH * GuiGraphics.IMAGE_SCALE,
                Minecraft.GUI_HEIGHT * GuiGraphics.IMAGE_SCALE, BufferedImage.TYPE_INT_RGB);
        GuiGraphics g = new GuiGraphics(image);
        screen.m_88315_(g, mouseX, mouseY, 0);
        System.out.println("[look] " + screen.getClass().getSimpleName() + ", mouse at " + mouseX + "," + mouseY);
        g.drawn().forEach(drawn -> System.out.println("[look] " + drawn));
        if (image != null) {
            ImageIO.write(image, "png", new File(file));
            System.out.println("[look] wrote " + file);
        }
    }
}

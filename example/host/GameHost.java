// The start: does the game's part for the mod (Forge loading it, a server ticking, the client opening its config screen) on the stand-in host in stubs/.
package host;

import java.lang.reflect.Method;

import com.example.zombie.ZombieDaytimeMod;
import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.ConfigScreenHandler.ConfigScreenFactory;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class GameHost {
    public static void main(String[] args) throws Exception {
        // Constructing the mod registers its common config with ModLoadingContext, as the test's
        // loading check shows.
        new ZombieDaytimeMod();

        System.out.println("== server: 600 ticks");
        ServerLevel nether = level("minecraft:the_nether", "minecraft:netherrack");
        // ServerLevel puts this roof as one layer at y=127, far above the netherrack floor that
        // tops out at y=63, so the highest Nether block is bedrock.
        nether.roof = new Block("minecraft:bedrock", true, false);
        MinecraftServer server = new MinecraftServer(level("minecraft:overworld", "minecraft:grass_block"),
                nether, level("minecraft:the_end", "minecraft:end_stone"));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // Firing the event lets the mod's subscriber add the zombiespawns command to this
        // dispatcher before any command line is run.
        fire(new RegisterCommandsEvent(dispatcher));
        // Each tick first raises the server's tick count, then the END-phase event is fired, so
        // the mod's handler sees counts 1 to 600 in turn.
        for (int i = 0; i < 600; i++) {
            server.tick();
            fire(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        }
        command(dispatcher, "zombiespawns");
        for (ServerLevel level : server.m_129785_()) {
            // Only Zombie instances count, so the player added by level is left out.
            long zombies = level.entities.stream().filter(Zombie.class::isInstance).count();
            System.out.println(level.m_46472_().m_135782_() + " holds " + zombies + " zombies");
        }
        command(dispatcher, "zombiespawns reset");

        System.out.println("== client: config screen at 640x360");
        fire(new FMLClientSetupEvent());
        ConfigScreenFactory factory = ModLoadingContext.get().extension(ConfigScreenFactory.class);
        Minecraft minecraft = new Minecraft();
        // The parent passed here is where the config screen returns on Done or escape, as the test
        // checks.
        Screen screen = factory.screenFunction().apply(minecraft, new Screen(Component.m_237113_("Mods")));
        minecraft.m_91152_(screen);
        screen.init(minecraft, 640, 360);
        GuiGraphics graphics = new GuiGraphics();
        // Rendering with the mouse at (0, 0) and partial tick 0 fills graphics.drawn with each
        // text in draw order.
        screen.m_88315_(graphics, 0, 0, 0f);
        graphics.drawn.forEach(System.out::println);
    }

    // A flat world with one player standing on it.
    private static ServerLevel level(String dimension, String floor) {
        // A floorTop of 64 fills every column up to y=63, so a player at y=64 stands on the floor.
        ServerLevel level = new ServerLevel(dimension, new Block(floor, true, false), 64);
        ServerPlayer player = new ServerPlayer();
        player.m_7678_(8.5, 64, 8.5, 0f, 0f);
        level.m_7967_(player);
        return level;
    }

    private static void command(CommandDispatcher<CommandSourceStack> dispatcher, String line) {
        System.out.println("> /" + line);
        // A fresh source per command means only this command's messages are printed.
        CommandSourceStack source = new CommandSourceStack();
        dispatcher.execute(line, source);
        source.messages.forEach(System.out::println);
    }

    // Forge's event bus: each @SubscribeEvent method of the mod's subscriber classes that takes the event gets it.
    private static void fire(Object event) throws Exception {
        // Only nested classes of ZombieDaytimeMod are searched, and every annotated one gets every
        // matching event, whatever bus it names.
        for (Class<?> subscriber : ZombieDaytimeMod.class.getDeclaredClasses()) {
            if (!subscriber.isAnnotationPresent(Mod.EventBusSubscriber.class)) continue;
            for (Method method : subscriber.getMethods()) {
                // The annotation test comes first, so the [0] lookup is reached only for
                // @SubscribeEvent methods and never for inherited ones such as Object's
                // no-argument methods; invoking with a null target works only for static handlers.
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0].isInstance(event))
                    method.invoke(null, event);
            }
        }
    }
}

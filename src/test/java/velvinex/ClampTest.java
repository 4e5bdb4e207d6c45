/*
 * Checks how the camera and a held token are kept inside a room and a corridor by update(). The
 * helpers bind the space, place the object and return the position left after the update.
 */
package velvinex;

import static org.junit.jupiter.api.Assertions.*;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import milalix.Input;

import evrilix.Var;

import ralvaza.Token;

import sellavel.Corridor;
import sellavel.Room;
import sellavel.Space;

class ClampTest {

    static Vector3f camera_at(Space space, float x, float y, float z)
    {
        // The space is bound before the position is set, so update() clamps against it.
        Var.CAMERA.bind_space(space);
        Var.CAMERA.set_position(x, y, z);
        Var.CAMERA.update();
        return Var.CAMERA.get_position();
    }

    static Vector3f token_at(Space space, float x, float z)
    {
        Var.PLAYER.bind_token_space(space);
        Var.PLAYER.get_held_token().set_position(x, 0, z);
        Var.PLAYER.update();
        return Var.PLAYER.get_held_token().get_position();
    }

    @Test
    void rooms_hold_z_only_in_the_centre_third_and_corridors_never_while_x_is_always_held()
    {
        Var.INPUT = new Input();
        Var.CAMERA = new Camera();
        Room room = new Room();
        // At the origin, the room spans x -3 to 3 and z -10 to 10.
        room.set_scale(6, 1.5f, 20);
        Corridor corridor = new Corridor();
        corridor.set_position(-2, 0, -15);
        // The corridor spans x -3 to -1 and z -20 to -10.
        corridor.set_scale(2, 1.5f, 10);

        // The camera keeps 0.125 from the walls
        assertEquals(new Vector3f(0, 0, -9.875f), camera_at(room, 0, 2, -12));
        assertEquals(new Vector3f(1.1f, 0, 9.875f), camera_at(room, 1.1f, 0, 12));
        // At x 2 the room leaves z free.
        assertEquals(new Vector3f(2, 0, -12), camera_at(room, 2, 0, -12));
        assertEquals(new Vector3f(-2.875f, 0, 0), camera_at(room, -5, 0, 0));
        // The corridor holds x at -1 - 0.125 but leaves z -30 alone.
        assertEquals(new Vector3f(-1.125f, 0, -30), camera_at(corridor, 0, 0, -30));

        // The held token keeps 0.2
        Var.PLAYER.set_held_token(new Token());
        assertEquals(new Vector3f(0, 0, -9.8f), token_at(room, 0, -12));
        assertEquals(new Vector3f(1.15f, 0, 9.8f), token_at(room, 1.15f, 12));
        assertEquals(new Vector3f(2, 0, -12), token_at(room, 2, -12));
        // x 5 is pulled to 3 - 0.2.
        assertEquals(new Vector3f(2.8f, 0, 0), token_at(room, 5, 0));
        assertEquals(new Vector3f(-2.8f, 0, -30), token_at(corridor, -5, -30));
    }
}

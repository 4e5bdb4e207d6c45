/*
 * Moves a first-person camera on the ground plane from keyboard and mouse input, then keeps it
 * inside the bound room and out of token lights. Each update runs input, collision and token
 * carrying in that order, so the held token follows the corrected position. It then rebuilds the
 * view and inverse view matrices through View.update. The forward and right vectors computed in
 * input are shared with callers and with the token placement.
 */
package velvinex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

import evrilix.Var;

import teldara.Ixe;

import ralvaza.Light;

import milevio.View;

import sellavel.Space;

public class Camera extends AbstractEntity {


    /**
     * This is how far ahead along forward the held token is placed.
     */
    private final float     held_distance = 3;

    private final Matrix4f view = new Matrix4f();
    private final Matrix4f inv_view = new Matrix4f();

    private Matrix3f rotation_matrix = new Matrix3f();
    private Vector3f forward = new Vector3f();
    private Vector3f right = new Vector3f();

    private Space space = null;

    private boolean empty_room_controls = false;


    public void bind_space(Space space)
    {
        this.space = space;
    }

    private void input()
    {
        // With empty room controls on, pending mouse motion is discarded, and Q/E turning is
        // skipped.
        if (this.empty_room_controls)
            Var.INPUT.set_mouse_x_yield(0);
        else
        {
            float turn_speed = 1.5f * Var.INPUT.df();

            if (Var.INPUT.key_down(GLFW.GLFW_KEY_Q)) this.turn(0,  turn_speed, 0);
            if (Var.INPUT.key_down(GLFW.GLFW_KEY_E)) this.turn(0, -turn_speed, 0);

            // Each update turns by half of the accumulated mouse x and keeps the other half, which
            // smooths the turn. For example, a yield of 0.4 turns by 0.2 and leaves 0.2, and
            // halves below 0.005 are dropped.
            double mx = Var.INPUT.get_mouse_x_yield();
            double rot = mx / 2;
            if (-0.005 < rot && rot < 0.005)
                Var.INPUT.set_mouse_x_yield(0);
            else {
                this.turn(0, (float) rot, 0);
                Var.INPUT.set_mouse_x_yield(mx - rot);
               }
        }

        // Speeds are scaled by Var.INPUT.df() each update.
        float speed = 5 * Var.INPUT.df();

        // Rotation about the y axis, used to turn the forward and right vectors
        float ry = -this.get_rotation().y;
        float cos = (float) Math.cos(ry);
        float sin = (float) Math.sin(ry);
        // This rotates the base axes by the camera's yaw, so movement stays horizontal whatever
        // the pitch.
        this.rotation_matrix.set(
                cos , 0,-sin,
                0, 1,  0,
                sin, 0, cos
        );

        this.forward.set(0, 0, -1);
        this.forward.mul(this.rotation_matrix);

        this.right.set(1, 0, 0);
        this.right.mul(this.rotation_matrix);

        // Movement uses only x and z, and y is later forced to 0 by space_collision.
        if (Var.INPUT.key_down(GLFW.GLFW_KEY_W)) this.move( forward.x * speed, 0, forward.z * speed);
        if (Var.INPUT.key_down(GLFW.GLFW_KEY_A)) this.move(-right.x   * speed, 0,-right.z   * speed);
        if (Var.INPUT.key_down(GLFW.GLFW_KEY_D)) this.move( right.x   * speed, 0, right.z   * speed);

        // Backward movement is disabled under empty room controls.
        if (!this.empty_room_controls)
            if (Var.INPUT.key_down(GLFW.GLFW_KEY_S)) this.move(-forward.x * speed, 0,-forward.z * speed);

    }

    @Override
    public void update()
    {

        // Collision must follow input, so that this update's movement is corrected before the
        // token and view use the position.
        this.input();
        this.collision();
        this.hold_token();

        View.update(this.get_position(), this.get_rotation(), this.view, this.inv_view);

        }

    public Vector3f get_forward()
    {
        return this.forward;
    }

    public Vector3f get_right()
    {
        return this.right;
    }

    private void hold_token()
    {
        // The token keeps the camera's height and sits held_distance units along the horizontal
        // forward vector.
        if (Var.PLAYER.get_held_token() != null)
            Var.PLAYER.get_held_token().set_position(
                 this.get_position().x + forward.x * held_distance,
                 this.get_position().y,
                 this.get_position().z + forward.z * held_distance
            );
    }


    private void collision()
    {
        this.space_collision();
        this.token_collision();
    }

    /**
     * This clamps x to the room's width, inset by wiggle. Outside corridors, z is clamped to the
     * depth only while x lies in the middle third of the room (plus wiggle), so a doorway is left
     * open beyond that band. For example, with a scale x of 6 centred at 0, z is clamped only
     * while |x| < 1.125.
     */
    private void space_collision()
    {
        if (this.space != null)
        {
            float x1 = this.get_position().x;
            float z1 = this.get_position().z;

            float x2 = this.space.get_position().x();
            float z2 = this.space.get_position().z();

            float sx = this.space.get_scale().x;
            float sz = this.space.get_scale().z;

            // Escaping door
            float wiggle = 0.125f;

            if (!this.space.is_corridor())
                if ((x2 - sx / 6) - wiggle < x1  && x1 < (x2 + sx / 6)+ wiggle)
                {
                    if (z2 - sz / 2 + wiggle > z1) z1 = z2 - sz / 2 + wiggle;
                    if (z2 + sz / 2 - wiggle < z1) z1 = z2 + sz / 2 - wiggle;
                }
            if (x2 - sx / 2 + wiggle > x1) x1 = x2 - sx / 2 + wiggle;
            if (x2 + sx / 2 - wiggle < x1) x1 = x2 + sx / 2 - wiggle;

            // This also pins the camera to y = 0.
            this.set_position(x1, 0, z1);
        }
    }

    /**
     * Every token other than the held one and the empty token pushes the camera back out to a
     * radius of 0.4. The offset from the light is scaled by 0.4 / dist, so a camera 0.2 away has
     * its offset doubled.
     */
    private void token_collision()
    {
        for (int i = 0; i < Light.MAX_LIGHTS; i++)
            if (Light.tokens[i] != null)
                if (Light.tokens[i] != Var.PLAYER.get_held_token() && Light.tokens[i] != Var.EMPTY_TOKEN)     // skips the held token and the empty token object
                {
                    float dist = Ixe.dist(Light.light_positions[i], this.get_position());
                    float boundbox = 0.4f;
                    float factor = boundbox / dist;

                    if (dist < boundbox)
                        this.set_position(
                                Light.light_positions[i].x + (this.get_position().x - Light.light_positions[i].x) * factor,
                                0,
                                Light.light_positions[i].z + (this.get_position().z - Light.light_positions[i].z) * factor

                    );
                }
    }

    public Matrix4f get_view()
    {
        return view;
    }

    public Matrix4f get_inv_view()
    {
        return inv_view;
    }

    public void set_empty_room_controls(boolean empty_room_controls)
    {
        this.empty_room_controls = empty_room_controls;
    }
}

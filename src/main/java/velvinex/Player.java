/*
 * Holds the token the player carries and, when a space is bound, keeps that token inside the
 * space's walls each update. The token's transform is rebuilt afterwards.
 */
package velvinex;

import ralvaza.Token;

import sellavel.Space;

public class Player {

    private Token held_token = null;
    private Space token_space = null;


    public Token get_held_token()
    {
        return this.held_token;
    }

    public void set_held_token(Token held_token)
    {
        this.held_token = held_token;
    }

    public void update() {
        this.collision();
    }

    private void collision()
    {
        this.space_collision();
    }

    private void space_collision()
    {
        // This is the same clamp as Camera.space_collision, applied to the held token. The larger
        // wiggle of 0.2 keeps the token further from the walls.
        if (this.token_space != null)
        {
            float x1 = this.held_token.get_position().x;
            float z1 = this.held_token.get_position().z;

            float x2 = this.token_space.get_position().x();
            float z2 = this.token_space.get_position().z();

            float sx = this.token_space.get_scale().x;
            float sz = this.token_space.get_scale().z;

            // Escaping door
            float wiggle = 0.2f;

            if (!this.token_space.is_corridor())
                if ((x2 - sx / 6) - wiggle < x1 && x1 < (x2 + sx / 6) + wiggle) {
                    if (z2 - sz / 2 + wiggle > z1) z1 = z2 - sz / 2 + wiggle;
                    if (z2 + sz / 2 - wiggle < z1) z1 = z2 + sz / 2 - wiggle;
                }
            if (x2 - sx / 2 + wiggle > x1) x1 = x2 - sx / 2 + wiggle;
            if (x2 + sx / 2 - wiggle < x1) x1 = x2 + sx / 2 - wiggle;

            // The token's height is forced to 0.
            this.held_token.set_position(x1, 0, z1);
        }

        // Update requires a held token even when no space is bound, since this call always runs.
        this.held_token.step_transform();
    }

    public void bind_token_space(Space space)
    {
        this.token_space = space;
    }
}

#version 330 core

in vec3 world_position;
in vec3 world_normal;
in float view_distance;

out vec4 out_color;

uniform vec3 color;
uniform vec3 clear_color;
uniform vec3 light_pos[3];
uniform vec3 light_col[3];

// The entity's own colour plus the three token lights, faded toward the clear colour with distance.
void main() {
    vec3 lit = color;
    for (int i = 0; i < 3; i++) {
        vec3 to_light = light_pos[i] - world_position;
        float d = max(length(to_light), 0.001);
        float facing = max(dot(world_normal, to_light / d), 0.0);
        lit += light_col[i] * facing / (1.0 + 0.1 * d * d);
    }
    out_color = vec4(mix(clear_color, lit, exp(-0.04 * view_distance)), 1.0);
}

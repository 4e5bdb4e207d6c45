#version 330 core

in float view_distance;

out vec4 out_color;

uniform vec3 color;
uniform vec3 clear_color;

// A light is its flat colour, faded toward the clear colour with distance.
void main() {
    out_color = vec4(mix(clear_color, color, exp(-0.04 * view_distance)), 1.0);
}

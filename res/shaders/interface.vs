#version 330 core

in vec2 position;

out vec2 tex_coords;

uniform mat4 transform;
uniform float tex_rotation;

void main() {
    // The quad spans -1..1; the texture's first row is its top, and it turns about its centre.
    float c = cos(tex_rotation);
    float s = sin(tex_rotation);
    tex_coords = mat2(c, s, -s, c) * vec2(position.x, -position.y) * 0.5 + 0.5;
    gl_Position = transform * vec4(position, 0.0, 1.0);
}

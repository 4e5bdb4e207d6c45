#version 330 core

in vec2 tex_coords;

out vec4 out_color;

uniform sampler2D tex;
uniform vec3 mask;

// The texture tinted by the mask.
void main() {
    vec4 texel = texture(tex, tex_coords);
    out_color = vec4(texel.rgb * mask, texel.a);
}

#version 330 core

in vec3 position;

out float view_distance;

uniform mat4 transform;
uniform mat4 view;
uniform mat4 projection;

void main() {
    vec4 eye = view * transform * vec4(position, 1.0);
    view_distance = length(eye.xyz);
    gl_Position = projection * eye;
}
